/*
 * Handles a successful past trips request. It builds trip cards from the response with the stored
 * home airport code, merges them into the presenter's list, redraws the trips and ends the trips
 * loading state.
 */
package app.upcomingtrips.presenter;

import android.content.SharedPreferences;

import com.seltedex.android.home.datatypes.UpcomingTripCardData;

import app.dashboard.gate.TripMerger;
import app.calendar.model.WelriRiaResponseObject;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class TripsConsumer<T> implements Consumer<WelriRiaResponseObject> {
    public final UpcomingTripsPresenter presenter;

    @Override
    public final void accept(WelriRiaResponseObject tripsResponse) {
        // Clears stale cards before the merge if a refresh was marked.
        this.presenter.resetPendingRefresh();

        SharedPreferences sharedPreferences = this.presenter.getSharedPreferences();
        // An empty string is passed when no home airport code has been stored.
        String homeAirport = sharedPreferences.getString("home_airport_code", "");
        List<UpcomingTripCardData> upcomingBookingCards = tripsResponse.buildUpcomingTripCards(homeAirport);

        this.presenter.setUpcomingTripCards(TripMerger.mergeTripLists(this.presenter.getUpcomingTripCards(), upcomingBookingCards));
        this.presenter.getView().showTrips(this.presenter.getUpcomingTripCards(), true);
        this.presenter.getView().setTripsLoading(true);
    }

    public TripsConsumer(UpcomingTripsPresenter presenter) {
        this.presenter = presenter;
    }
}
