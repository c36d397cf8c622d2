/*
 * Swallows every touch on the view it is attached to by returning true from onTouch, so the event
 * counts as handled and goes no further.
 */
package app.hotels.booking;

import android.view.MotionEvent;
import android.view.View;

// Consumes every touch event
public class BlockingTouchListener implements View.OnTouchListener {
    public final HotelInfoPaneFragment owner;

    public BlockingTouchListener(HotelInfoPaneFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
