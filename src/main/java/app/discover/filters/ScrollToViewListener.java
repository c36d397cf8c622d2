/*
 * On the reported layout, reads the target's current screen position and smooth-scrolls the
 * fragment's scroll view so the target's top lands at the given top coordinate.
 */
package app.discover.filters;

import android.view.View;

import app.discover.common.LayoutWatcher;

/**
 * After the return sheet has resized the page, scrolls the tapped calendar cell up to just
 * below the toolbar.
 */
public class ScrollToViewListener implements LayoutWatcher.Callback {
    public final DiscoverCityFragment fragment;
    public final View target;
    public final int top;

    public ScrollToViewListener(DiscoverCityFragment fragment, View target, int top) {
        this.fragment = fragment;
        this.target = target;
        this.top = top;
    }

    @Override
    public void onLayout(View view) {
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        // Example: a target at screen y 900 with top 200 scrolls down by 700; a target above top
        // gives a negative amount and scrolls up.
        fragment.scrollView.smoothScrollBy(0, location[1] - top);
    }
}
