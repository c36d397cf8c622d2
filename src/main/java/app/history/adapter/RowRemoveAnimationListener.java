/*
 * Finishes a row deletion once its slide-out animation ends. It hides the row view, removes the
 * search from the adapter's list and tells the RecyclerView which position was removed.
 */
package app.history.adapter;

import android.view.View;
import android.view.animation.Animation;

import com.seltedex.android.history.RecentSearch;

public class RowRemoveAnimationListener implements Animation.AnimationListener {
    public final RecentSearchAdapter adapter;
    public final View view;
    public final RecentSearch search;

    public RowRemoveAnimationListener(RecentSearchAdapter adapter, View view, RecentSearch search) {
        this.adapter = adapter;
        this.view = view;
        this.search = search;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        // The index is read before the removal, because after it indexOf no longer finds the
        // search.
        final int index = RecentSearchAdapter.getSearches(adapter).indexOf(search);

        RecentSearchAdapter.getSearches(adapter).remove(search);
        adapter.notifyItemRemoved(index);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // ignored
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // ignored
    }
}
