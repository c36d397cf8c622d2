/*
 * A deferred action that, when run, asks the CancelBookingActivity to show its cancel fragment;
 * CancelTermsFragment posts it once the user confirms.
 */
package app.hotels.booking;

import com.seltedex.android.hotels.ui.CancelBookingActivity;

public class CancelDelayedRunnable implements Runnable {
    public final CancelTermsFragment fragment;
    public final CancelBookingActivity activity;

    public CancelDelayedRunnable(CancelTermsFragment fragment, CancelBookingActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showCancelFragment();
    }
}
