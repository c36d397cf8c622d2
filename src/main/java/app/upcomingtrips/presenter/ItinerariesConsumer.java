/*
 * Handles a successful itinerary suggestion request: converts each event group into a trip card,
 * merges the cards into the presenter's list and redraws the trips. A null response or a null
 * group list skips the merge, and the events loading state is ended either way.
 */
package app.upcomingtrips.presenter;

import com.seltedex.android.home.datatypes.UpcomingTripCardData;

import app.dashboard.gate.TripMerger;
import app.calendar.model.EventGroup;
import app.calendar.model.EventGroups;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;

public final class ItinerariesConsumer<T> implements Consumer<EventGroups> {
    public final UpcomingTripsPresenter presenter;

    @Override
    public final void accept(EventGroups eventGroups) throws Exception {
        // Clears old cards first when a refresh was marked, so the merge below starts from empty.
        this.presenter.resetPendingRefresh();

        if (eventGroups != null && eventGroups.getEventGroups() != null) {
            Iterable<EventGroup> groups = eventGroups.getEventGroups();
            // Presize from the collection size, 10 otherwise
            ArrayList<UpcomingTripCardData> cardFromEvent = new ArrayList<>(
                    groups instanceof Collection ? ((Collection<?>) groups).size() : 10);

            // Card order follows the iteration order of the groups.
            for (EventGroup group : groups) {
                UpcomingTripCardData itemData = group.toUpcomingTripCardData();
                cardFromEvent.add(itemData);
            }

            this.presenter.setUpcomingTripCards(TripMerger.mergeTripLists(this.presenter.getUpcomingTripCards(), cardFromEvent));
            this.presenter.getView().showTrips(this.presenter.getUpcomingTripCards(), true);
        }
        this.presenter.getView().setEventsLoading(true);

    }

    public ItinerariesConsumer(UpcomingTripsPresenter presenter) {
        this.presenter = presenter;
    }
}
