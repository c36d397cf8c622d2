package app.trips.ui;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.seltedex.android.R;
import com.seltedex.android.home.ui.SearchHeaderView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Hands the search container's vertical position to the header view after the first layout.
 */
public final class SearchHeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final SearchHeaderView headerView;

    public SearchHeaderLayoutListener(SearchHeaderView headerView) {
        this.headerView = headerView;
    }

    /**
     * Global layout fires on every layout pass, so the listener removes itself first to act once
     * only.
     */
    @Override
    public void onGlobalLayout() {
        // Only run once.
        if (Build.VERSION.SDK_INT < 16) {
            this.headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            this.headerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        // Pass the position of the search container to the header view.
        View searchContainer = this.headerView.findViewById(R.id.search_container);
        Intrinsics.checkExpressionValueIsNotNull(searchContainer, "findViewById<View>(R.id.search_container)");

        // getY is read after layout, when the container's position has been resolved.
        float scrollOffset = searchContainer.getY();
        this.headerView.setScrollOffset(scrollOffset);

    }
}
