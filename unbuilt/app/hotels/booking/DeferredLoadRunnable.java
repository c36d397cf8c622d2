package app.hotels.booking;

/**
 * Skips the load when the fragment is detached or a refresh is already running. Setting refreshing
 * last stops repeat posts from starting a second load.
 */
public class DeferredLoadRunnable implements Runnable {
    public final HotelInfoFragment detailsFragment;

    public DeferredLoadRunnable(HotelInfoFragment detailsFragment) {
        this.detailsFragment = detailsFragment;
    }

    @Override
    public void run() {
        if (detailsFragment.isAdded() && !HotelInfoFragment.isRefreshingOf(detailsFragment)) {
            HotelInfoFragment.reloadBookingIfMissing(detailsFragment);
            HotelInfoFragment.triggerHotelLoad(detailsFragment);
            HotelInfoFragment.setRefreshing(detailsFragment, true);
        }
    }
}
