/*
 * Forwards every touch on the view it is attached to into a GestureDetector supplied at
 * construction.
 */
package app.hotels.booking;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.seltedex.android.hotels.ui.ImageViewerActivity;

/**
 * Touch listener for the ImageViewerActivity that passes touches on to its gesture detector.
 */
public class ImageViewerTouchListener implements View.OnTouchListener {

    public final ImageViewerActivity activity;
    public final GestureDetector detector;

    public ImageViewerTouchListener(ImageViewerActivity activity, GestureDetector detector) {
        this.activity = activity;
        this.detector = detector;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning the detector's result means a touch counts as consumed only when the detector
        // handled it; otherwise the view's own touch handling still runs.
        return detector.onTouchEvent(event);
    }
}
