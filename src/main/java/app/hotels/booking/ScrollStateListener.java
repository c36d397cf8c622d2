/*
 * Updates the hotel info header as the scroll view moves. On each scroll change it compares screen
 * positions. While the bottom of headerView lies below the bottom of headerLayout plus 12 dp, the
 * full header, title text and compact bar show with an opaque title bar. Otherwise the image
 * parallax moves at half the scroll speed. The title bar then fades in while the fade views fade
 * out, in proportion to the scroll, and the compact title replaces the full one.
 */
package app.hotels.booking;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.hotels.ui.HotelInfoActivity;
import com.seltedex.android.ui.ObservableScrollView;

import app.util.ScreenUtils;

public class ScrollStateListener implements ObservableScrollView.OnScrollChangedListener {
    public final HotelInfoFragment owner;
    public final ObservableScrollView scrollView;
    public final LinearLayout headerLayout;
    public final View headerView;
    public final View titleBar;
    public final TextView titleText;
    public final TextView compactTitleText;
    public final View compactBar;
    public final View imagesParallax;
    public final View fadeView;
    public final View fadeOverlay;

    public ScrollStateListener(HotelInfoFragment owner,
                               ObservableScrollView scrollView, LinearLayout headerLayout, View headerView, View titleBar,
                               TextView titleText, TextView compactTitleText, View compactBar,
                               View imagesParallax, View fadeView, View fadeOverlay) {
        this.owner = owner;
        this.scrollView = scrollView;
        this.headerLayout = headerLayout;
        this.headerView = headerView;
        this.titleBar = titleBar;
        this.titleText = titleText;
        this.compactTitleText = compactTitleText;
        this.compactBar = compactBar;
        this.imagesParallax = imagesParallax;
        this.fadeView = fadeView;
        this.fadeOverlay = fadeOverlay;
    }

    @Override
    public void onScrollChanged() {
        View imagesRoot = owner.findChildView(R.id.images_root);
        final int scrollY = scrollView.getScrollY();
        BaseActivity upcastActivity = ((HotelInfoActivity) owner.getActivity());
        final Drawable homeAsUp = upcastActivity.getToolbar().getNavigationIcon();
        // The navigation icon's height shortens the fade distance below; with no icon it counts as
        // 0.
        int homeAsUpSize = homeAsUp != null ? homeAsUp.getIntrinsicHeight() : 0;
        final int[] headerLayoutLoc = {0, 0};
        headerLayout.getLocationOnScreen(headerLayoutLoc);
        final int padding = ScreenUtils.dpToPx(upcastActivity, 12);
        // For example, with headerLayout at screen y 200, a height of 100 and 36 px of padding,
        // the threshold is 336. A headerView spanning 300 to 400 then ends at 400, below the
        // threshold, so the full header stays visible.
        final int visibilityThreshold = headerLayoutLoc[1] + headerLayout.getHeight() + padding;

        final int[] headerViewLoc = {0, 0};
        headerView.getLocationOnScreen(headerViewLoc);

        if (visibilityThreshold < headerViewLoc[1] + headerView.getHeight()) {
            headerView.setVisibility(View.VISIBLE);
            titleBar.setAlpha(1f);
            titleText.setVisibility(View.VISIBLE);
            compactTitleText.setVisibility(View.INVISIBLE);
            compactBar.setVisibility(View.VISIBLE);
        } else {
            // The images move down by half the scroll, so scrollY 200 translates them 100 px.
            imagesParallax.setTranslationY((float) (scrollY * 0.5));
            // Alpha grows linearly over the images' height minus the header and icon heights. For
            // example, scrollY 150 with 600 - 100 - 50 = 450 gives about 0.33.
            final float alpha = (float) (scrollY) / (imagesRoot.getHeight() - headerView.getHeight() - homeAsUpSize);
            titleBar.setAlpha(alpha);
            // Both fade views take the complement of the title bar's alpha, so 0.33 becomes 0.67.
            fadeView.setAlpha(1 - alpha);
            fadeOverlay.setAlpha(1 - alpha);
            headerView.setVisibility(View.INVISIBLE);
            titleText.setVisibility(View.INVISIBLE);
            compactTitleText.setVisibility(View.VISIBLE);
            compactBar.setVisibility(View.INVISIBLE);
        }
    }
}
