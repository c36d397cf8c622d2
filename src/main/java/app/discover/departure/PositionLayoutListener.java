/*
 * Layout callback that places the where-to field and records header measurements on the fragment
 * for later use.
 */
package app.discover.departure;

import android.view.View;

import com.seltedex.android.util.AndroidUtils;

import app.discover.common.LayoutWatcher;

public class PositionLayoutListener implements LayoutWatcher.Callback {
    public final DiscoverHomeFragment controller;

    public PositionLayoutListener(DiscoverHomeFragment discoverFragment) {
        this.controller = discoverFragment;
    }

    @Override
    public void onLayout(View v) {
        // Example: width 1080 and dpToPx(52) of 156 put the field at x 384.
        controller.whereToX = v.getMeasuredWidth() / 2 - AndroidUtils.dpToPx(52);
        controller.whereToField.setX(controller.whereToX);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        controller.headerHeight = (int) v.getY();
        controller.whereToTop = v.getMeasuredHeight();
    }
}
