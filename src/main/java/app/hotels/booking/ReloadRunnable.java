/*
 * A deferred task that, when run, only asks the details fragment to adjust its header height.
 */
package app.hotels.booking;

public class ReloadRunnable implements Runnable {
    public final HotelInfoFragment detailsFragment;

    public ReloadRunnable(HotelInfoFragment detailsFragment) {
        this.detailsFragment = detailsFragment;
    }

    @Override
    public void run() {
        detailsFragment.adjustHeaderHeight();
    }
}
