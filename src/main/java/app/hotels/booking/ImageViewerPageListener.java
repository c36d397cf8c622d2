package app.hotels.booking;

import androidx.viewpager.widget.ViewPager;

import com.seltedex.android.hotels.ui.ImageViewerActivity;

/**
 * Updates the photo counter and the current index of the image viewer for the given page.
 */
public class ImageViewerPageListener extends ViewPager.SimpleOnPageChangeListener {

    public final ImageViewerActivity activity;

    public ImageViewerPageListener(ImageViewerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The counter is 1-based for display, so position 0 of 5 images shows "1/5".
        activity.countLabel.setText((position + 1) + "/" + activity.images.size());
        // The gesture listener reads this index to decide whether a tap can move left or right.
        activity.currentIndex = position;
    }
}
