/*
 * When run, reloads missing booking options and the hotel, then marks the fragment as refreshing.
 * It skips all of this if the fragment is detached or already refreshing.
 */
package app.hotels.booking;

public class DeferredLoadRunnable implements Runnable {
    public final HotelInfoFragment detailsFragment;

    public DeferredLoadRunnable(HotelInfoFragment detailsFragment) {
        this.detailsFragment = detailsFragment;
    }

    @Override
    public void run() {
        if (detailsFragment.isAdded() && !detailsFragment.isRefreshing()) {
            detailsFragment.reloadBookingOptionsIfMissing();
            detailsFragment.loadHotel();
            detailsFragment.setRefreshing(true);
        }
    }
}
