/*
 * Connects a loader for a hotel's booking options to the details fragment. The loader is built
 * from the fragment's activity, hotel id and search. When the options arrive, the time since this
 * object was created is recorded, and then the options go to updateBookingOptions.
 */
package app.hotels.booking;

import android.os.Bundle;

import app.base.NoopLoaderCallbacks;

import com.seltedex.android.hotels.data.AllBookingOptions;

import org.joda.time.DateTime;

public class BookingOptionsLoaderCallbacks extends NoopLoaderCallbacks<AllBookingOptions> {
    public final HotelInfoFragment detailsFragment;
    /**
     * This value is never reset here, so if the loader delivers more than once, each delivery is
     * still timed from construction.
     */
    public long startTime = DateTime.now().getMillis();

    public BookingOptionsLoaderCallbacks(HotelInfoFragment detailsFragment) {
        this.detailsFragment = detailsFragment;
    }

    @Override
    public androidx.loader.content.Loader<AllBookingOptions> onCreateLoader(int id, Bundle args) {
        return new AllBookingOptionsLoader(detailsFragment.getActivity(),
                detailsFragment.getHotelId(), detailsFragment.hotelSearch);
    }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader<AllBookingOptions> loader, AllBookingOptions data) {
        long loadTime = DateTime.now().getMillis() - startTime;
        detailsFragment.loadTimer.recordBookingOptionsLoadTime(loadTime);
        detailsFragment.updateBookingOptions(data);
    }
}
