package app.hotels.booking;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.ui.ObservableScrollView;

import app.util.ScreenUtils;

/**
 * Scroll header of the booking record: while the image header is on screen the full header shows;
 * once scrolled past it, the image moves at half speed and fades out under the compact title.
 */
public class ScrollHeaderListener implements ObservableScrollView.OnScrollChangedListener {
    public final BookingDetailsFragment owner;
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

    public ScrollHeaderListener(BookingDetailsFragment owner,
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
        final int scrollY = scrollView.getScrollY();
        // The owner's activity is cast to BaseActivity, and its toolbar is used without a null
        // check, so the owner must be attached.
        BaseActivity activity = (BaseActivity) owner.getActivity();
        final Drawable homeAsUp = activity.getToolbar().getNavigationIcon();
        // A missing navigation icon counts as 0 px in the fade distance below.
        int homeAsUpSize = homeAsUp != null ? homeAsUp.getIntrinsicHeight() : 0;
        final int[] headerLayoutLoc = {0, 0};
        headerLayout.getLocationOnScreen(headerLayoutLoc);
        final int padding = ScreenUtils.dpToPx(activity, 12);
        final int visibilityThreshold = headerLayoutLoc[1] + headerLayout.getHeight() + padding;

        final int[] headerViewLoc = {0, 0};
        headerView.getLocationOnScreen(headerViewLoc);

        // Both sides are screen y values, so the test asks whether the header view's bottom is
        // still below that line.
        if (visibilityThreshold < headerViewLoc[1] + headerView.getHeight()) {
            headerView.setVisibility(View.VISIBLE);
            titleBar.setAlpha(1f);
            titleText.setVisibility(View.VISIBLE);
            compactTitleText.setVisibility(View.INVISIBLE);
            compactBar.setVisibility(View.VISIBLE);
        } else {
            imagesParallax.setTranslationY((float) (scrollY * 0.5));
            // The fade distance is the image height minus the header view and icon heights.
            // Example: an image of 600 px, a header of 200 and an icon of 48 give 352. At scrollY
            // 176 the title bar alpha is 0.5 and the image moves down 88 px.
            final float alpha = (float) (scrollY) / (imagesParallax.getHeight() - headerView.getHeight() - homeAsUpSize);
            titleBar.setAlpha(alpha);
            // The fade views get the opposite alpha, so the image fades out as the title bar fades
            // in.
            fadeView.setAlpha(1 - alpha);
            fadeOverlay.setAlpha(1 - alpha);
            headerView.setVisibility(View.INVISIBLE);
            titleText.setVisibility(View.INVISIBLE);
            compactTitleText.setVisibility(View.VISIBLE);
            compactBar.setVisibility(View.INVISIBLE);
        }
    }
}
