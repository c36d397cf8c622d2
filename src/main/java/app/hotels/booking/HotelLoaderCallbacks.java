/*
 * Loader callbacks that build a HotelInfoLoader from the fragment's activity, hotel id and hotel
 * kind. When the hotel arrives they record the load time on the fragment's timer and pass the
 * hotel to updateHotel.
 */
package app.hotels.booking;

import android.os.Bundle;

import app.base.NoopLoaderCallbacks;

import com.seltedex.android.hotels.data.Hotel;

import org.joda.time.DateTime;

public class HotelLoaderCallbacks extends NoopLoaderCallbacks<Hotel> {
    public final HotelInfoFragment detailsFragment;
    /**
     * Set once at construction and never reset here, so a repeated delivery is also timed from
     * construction.
     */
    public long startTime = DateTime.now().getMillis();

    public HotelLoaderCallbacks(HotelInfoFragment detailsFragment) {
        this.detailsFragment = detailsFragment;
    }

    @Override
    public androidx.loader.content.Loader<Hotel> onCreateLoader(int id, Bundle args) {
        return new HotelInfoLoader(detailsFragment.getActivity(), detailsFragment.getHotelId(),
                                    detailsFragment.getHotelKind());
    }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader<Hotel> loader, Hotel data) {
        long loadTime = DateTime.now().getMillis() - startTime;
        detailsFragment.loadTimer.recordHotelLoadTime(loadTime);
        detailsFragment.updateHotel(data);
    }
}
