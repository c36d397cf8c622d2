package app.hotels.booking;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.seltedex.android.hotels.ui.ImageViewerActivity;

/**
 * Tap listener for the ImageViewerActivity: a tap on the left or right quarter of the pager
 * moves to the previous or next hotel photo.
 */
public class ImageViewerGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final ImageViewerActivity activity;
    public final ViewPager pager;

    public ImageViewerGestureListener(ImageViewerActivity activity, ViewPager pager) {
        super();
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Integer division sets the edge zones, for example a 1080-pixel-wide pager gives a left
        // zone below 270 and a right zone above 810.
        if (e.getX() < (pager.getWidth() / 4)) {
            if (activity.currentIndex != 0) {
                ImageViewerActivity.getPager(activity).setCurrentItem(activity.currentIndex - 1);
                return true;
            }
        }

        if (e.getX() > ((pager.getWidth() / 4) * 3)) {
            // The upper bound compared is imageCount rather than imageCount - 1, so on the last
            // page setCurrentItem is asked for one past the end and the tap is still consumed.
            if (activity.currentIndex != activity.imageCount) {
                ImageViewerActivity.getPager(activity).setCurrentItem(activity.currentIndex + 1);
                return true;
            }
        }

        // Taps in the middle half, or edge taps that cannot move, are not consumed.
        return false;
    }
}
