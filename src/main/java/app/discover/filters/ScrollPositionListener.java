/*
 * On every scroll change, sets the toolbar background's alpha from the scroll position. It runs
 * from 0 at the top to 255 once the scroll covers the header size minus the fragment's
 * calendarOffset, and does nothing when there is no toolbar or background.
 */
package app.discover.filters;

import android.graphics.drawable.Drawable;

import com.seltedex.android.ui.ObservableScrollView;

/**
 * Fades the toolbar background in while the page header scrolls away under the toolbar.
 */
public class ScrollPositionListener implements ObservableScrollView.OnScrollChangedListener {
    public final DiscoverCityFragment fragment;
    public final int pageHeaderSize;

    public ScrollPositionListener(DiscoverCityFragment fragment, int pageHeaderSize) {
        this.fragment = fragment;
        this.pageHeaderSize = pageHeaderSize;
    }

    @Override
    public void onScrollChanged() {
        if (fragment.activity.getToolbar() == null) {
            return;
        }
        Drawable background = fragment.activity.getToolbar().getBackground();
        // calendarOffset holds the toolbar height once MeasuredHeightCallback has run.
        int fadeDistance = Math.max(1, pageHeaderSize - fragment.calendarOffset);
        if (background != null) {
            // Example: header 400, offset 100 and scrollY 150 give ratio 0.5 and alpha 127; any
            // scroll past 300 gives 255.
            float ratio = Math.min(1f, Math.max(0f, (float) fragment.scrollView.getScrollY() / fadeDistance));
            background.setAlpha((int) (255 * ratio));
        }
    }
}
