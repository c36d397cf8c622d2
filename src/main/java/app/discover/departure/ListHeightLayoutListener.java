/*
 * Layout callback that resizes the fragment's toolbar background so its bottom lines up with the
 * bottom of the watched view.
 */
package app.discover.departure;

import android.view.View;
import android.widget.RelativeLayout;

import app.discover.common.LayoutWatcher;

public class ListHeightLayoutListener implements LayoutWatcher.Callback {
    public final DiscoverHomeFragment controller;

    public ListHeightLayoutListener(DiscoverHomeFragment discoverFragment) {
        this.controller = discoverFragment;
    }

    @Override
    public void onLayout(View v) {
        int height = v.getHeight();
        int[] locations = new int[2];
        v.getLocationOnScreen(locations);
        int scroll_top = locations[1];
        View toolbarBg = controller.toolbarBackground;
        if (toolbarBg != null) {
            toolbarBg.getLocationOnScreen(locations);
            int toolbar_bottom = locations[1];
            // Example: view top 200, height 1000, background top 350 gives height 1000 - 150 =
            // 850, ending at 1200 like the view. If the background starts at or above the view
            // top, or is null, nothing changes.
            if (toolbar_bottom > scroll_top) {
                RelativeLayout.LayoutParams bgLp = (RelativeLayout.LayoutParams) controller.toolbarBackground.getLayoutParams();
                bgLp.height = height - (toolbar_bottom - scroll_top);
                controller.toolbarBackground.setLayoutParams(bgLp);
            }
        }
    }
}
