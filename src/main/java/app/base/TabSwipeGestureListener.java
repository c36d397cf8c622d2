/*
 * Turns a mostly horizontal fling into a tab swipe on the swiper's event handler. A rightward
 * fling goes to the previous tab and a leftward one to the next. Flings that are mostly vertical,
 * short or slow are left unconsumed.
 */
package app.base;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.seltedex.android.ui.TabGroupSwiper;

/**
 * Listens to swipe gestures directed via TabGroupSwiper callbacks
 */
public class TabSwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final TabGroupSwiper swiper;

    public TabSwipeGestureListener(TabGroupSwiper swiper) {
        this.swiper = swiper;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = false;
        try {
            float xDiff = e2.getX() - e1.getX();
            float yDiff = e2.getY() - e1.getY();
            if (Math.abs(xDiff) > Math.abs(yDiff)) {
                // Both the distance and the horizontal speed must exceed 100. For example, xDiff
                // -150 with velocityX -300 calls onSwipeNext.
                if (Math.abs(xDiff) > 100.0f &&
                    Math.abs(velocityX) > 100.0f) {
                    if (xDiff > 0) {
                        swiper.eventHandler.onSwipePrevious();
                    } else {
                        swiper.eventHandler.onSwipeNext();
                    }
                    result = true;
                }
            }
        } catch (Exception exception) {
            // ignore, we don't want to crash for this
        }
        // True only when a swipe was dispatched, which marks the fling as handled.
        return result;
    }
}
