/*
 * Fades the toolbar background, logo and action-bar shadow of DiscoverHomeFragment as the app bar
 * moves, and records each offset on the fragment.
 */
package app.discover.departure;

import com.google.android.material.appbar.AppBarLayout;
import com.seltedex.android.util.AndroidUtils;

public class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final DiscoverHomeFragment controller;

    public AppBarOffsetListener(DiscoverHomeFragment discoverFragment) {
        this.controller = discoverFragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int half_height = controller.toolbarBackground.getHeight() / 2 - (int) AndroidUtils.dpToPx(100);
        controller.searchBarOffset = verticalOffset;
        float alpha;
        // Offset 0 gives alpha 0; otherwise the ratio applies from 0 to half_height and alpha 1
        // beyond it. With half_height -100, offset -50 gives 0.5 and -150 gives 1.
        if (verticalOffset == 0) {
            alpha = 0f;
        } else if (verticalOffset >= half_height) {
            alpha = (float) verticalOffset / half_height;
        } else {
            alpha = 1f;
        }

        controller.toolbarBackground.setAlpha(alpha);
        controller.logoView.setAlpha(alpha);
        controller.actionbarShadow.setAlpha(alpha);
    }
}
