/*
 * Handles a successful bookings request. When the response carries bookings, it turns them into
 * trip cards using the stored home airport code, merges them into the presenter's card list and
 * redraws the trips. The bookings loading state is ended in both cases.
 */
package app.upcomingtrips.presenter;

import android.content.SharedPreferences;

import com.seltedex.android.home.datatypes.UpcomingTripCardData;
import com.seltedex.android.hotels.data.RawBookings;

import app.dashboard.gate.TripMerger;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class BookingsConsumer<T> implements Consumer<RawBookings> {

    public final UpcomingTripsPresenter presenter;

    @Override
    public final void accept(RawBookings bookingsResponse) {
        // Must run before the merge: if a refresh was marked, the old cards are cleared so the
        // merge starts from an empty list.
        this.presenter.resetPendingRefresh();

        if (bookingsResponse.getBookings() != null) {
            SharedPreferences sharedPreferences = this.presenter.getSharedPreferences();
            String homeAirport = sharedPreferences.getString("home_airport_code", "");
            List<UpcomingTripCardData> upcomingBookingCards = bookingsResponse.getUpcomingTripCards(homeAirport);

            this.presenter.setUpcomingTripCards(TripMerger.mergeTripLists(this.presenter.getUpcomingTripCards(), upcomingBookingCards));
            this.presenter.getView().showTrips(this.presenter.getUpcomingTripCards(), true);
        }

        this.presenter.getView().setBookingsLoading(true);
    }

    public BookingsConsumer(UpcomingTripsPresenter presenter) {
        this.presenter = presenter;
    }
}
