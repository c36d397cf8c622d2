/*
 * A Runnable holding the indicator view. run sets the view's package-visible animating flag, then
 * invalidate schedules a redraw that sees the flag; invalidate must run on the UI thread.
 */
package com.seltedex.android.hotels.ui;

/**
 * The step HotelProgressIndicatorView.advance posts: the indicator animates again and redraws.
 */
final class DelayedProgressStep implements Runnable {
    private final HotelProgressIndicatorView view;

    DelayedProgressStep(HotelProgressIndicatorView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.animating = true;
        view.invalidate();
    }
}
