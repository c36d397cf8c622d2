/*
 * Drives the upcoming trips screen from three asynchronous sources: bookings, past trips, and
 * itinerary suggestions built from device calendar events. Each load puts the view into its
 * loading state and requests on the io scheduler. It delivers on the main thread to a success
 * consumer, which merges cards into the shared upcomingTripCards list and redraws, or to an error
 * consumer; both end the loading state. The itinerary path first reads the calendar on the
 * computation scheduler, then convert posts the events as JSON. markRefreshPending arms a one-time
 * clear that the next successful consumer performs before merging.
 */
package app.upcomingtrips.presenter;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.home.datatypes.UpcomingTripCardData;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import app.trips.api.UpcomingTripsApi;
import app.calendar.events.CalendarEventsKt;
import app.calendar.model.HipEvent;
import app.calendar.model.HipEventServerFormat;
import app.calendar.model.HipEventsServerFormatWrapper;
import app.util.AppDateFormats;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class UpcomingTripsPresenter {

    public final UpcomingTripsView view;
    public final SharedPreferences preferences;

    /**
     * Set by markRefreshPending and cleared by the first success consumer that calls
     * resetPendingRefresh; while it is set, the old cards remain on screen.
     */
    public boolean refreshPending;
    public Disposable bookingsSubscription;
    public Disposable tripsSubscription;
    public Disposable eventsSubscription;
    public Disposable subscription;
    /**
     * Starts empty and is replaced by each merge result; resetPendingRefresh clears whichever list
     * is held at that moment.
     */
    public ArrayList<UpcomingTripCardData> upcomingTripCards = new ArrayList<>();
    public List<HipEvent> rawEvents;
    public SeltedexApplication mContext = SeltedexApplication.instance;

    public UpcomingTripsPresenter(UpcomingTripsView upcomingTripsView,
                                  SharedPreferences sharedPreferences) {
        this.view = upcomingTripsView;
        this.preferences = sharedPreferences;
    }

    public final void setUpcomingTripCards(ArrayList<UpcomingTripCardData> upcomingTripCards) {
        this.upcomingTripCards = upcomingTripCards;
    }

    public final void setRawEvents(List<HipEvent> rawEvents) {
        this.rawEvents = rawEvents;
    }

    public final Disposable getBookingsSubscription() {
        return bookingsSubscription;
    }

    public final Disposable getSubscription() {
        return subscription;
    }

    public final Disposable getEventsSubscription() {
        return eventsSubscription;
    }

    public final ArrayList<UpcomingTripCardData> getUpcomingTripCards() {
        return upcomingTripCards;
    }

    public final SharedPreferences getSharedPreferences() {
        return preferences;
    }

    public final List<HipEvent> getRawEvents() {
        return rawEvents;
    }

    public final UpcomingTripsView getView() {
        return view;
    }

    /**
     * Each load calls its show method and then its set method with false; the matching consumers
     * call the set method with true once the request succeeds or fails.
     */
    public interface UpcomingTripsView {
        void showBookingsLoading();
        void showEventsLoading();
        void showTripsLoading();
        void showTrips(final List<UpcomingTripCardData> upcomingTrips, boolean hasErrored);
        void setTripsLoading(boolean endLoading);
        void setBookingsLoading(boolean endLoading);
        void setEventsLoading(boolean endLoading);
    }

    public final void loadBookings() {
        view.showBookingsLoading();
        view.setBookingsLoading(false);
        this.bookingsSubscription = UpcomingTripsApi.factory.create().getBookings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BookingsConsumer(this), new BookingsErrorConsumer(this));
    }

    public final void loadTrips() {
        view.showTripsLoading();
        view.setTripsLoading(false);
        this.tripsSubscription = UpcomingTripsApi.factory.create().getPastTrips()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TripsConsumer(this), new TripsErrorConsumer(this));
    }

    /**
     * Reads device calendar events from now through 180 days ahead; on failure the error is logged
     * and itineraries are still requested with an empty event list.
     */
    public final void loadItineraries() {
        view.showEventsLoading();
        view.setEventsLoading(false);

        // Each bound comes from its own clock read, so the window is 180 days plus the few
        // milliseconds between them; 15552000000 is 180 × 86400000 ms.
        long fromDate = System.currentTimeMillis();
        // 180 days ahead
        long toDate = System.currentTimeMillis() + 15552000000L;

        io.reactivex.Observable.fromCallable(CalendarEventsKt.eventsCallable(mContext, fromDate, toDate))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HipEventsConsumer(this), new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorLogger.INSTANCE.accept(throwable);
                        // convert turns null into an empty list, so the suggestion request still
                        // runs and its consumers still end the events loading state.
                        convert(null);
                    }
                });
    }

    /**
     * Converts the events, in order, to their server format and serializes them in a wrapper as
     * JSON. It posts that with range and sources query values to suggestSearches and replaces
     * eventsSubscription with the new subscription.
     */
    public final void convert(List<HipEvent> events) {
        final UpcomingTripsApi upcomingTripsApi = UpcomingTripsApi.factory.create();

        final List<HipEventServerFormat> hipEventServerFormatList;
        if (events != null) {
            hipEventServerFormatList = new ArrayList<HipEventServerFormat>(events.size());
            Iterator<HipEvent> iterator = events.iterator();

            while (iterator.hasNext()) {
                hipEventServerFormatList.add(iterator.next().toServerFormat());
            }
        } else {
            // A null list becomes an immutable empty list, so the wrapper is still serialized and
            // sent rather than skipped.
            hipEventServerFormatList = Collections.emptyList();
        }

        HipEventsServerFormatWrapper hipEventsServerFormatWrapper = new HipEventsServerFormatWrapper(hipEventServerFormatList);
        Gson convertEvent = new GsonBuilder().disableHtmlEscaping().create();
        String json;
        // New Relic instrumented serialization
        if (!(convertEvent instanceof Gson)) {
            json = convertEvent.toJson(hipEventsServerFormatWrapper);
        } else {
            json = GsonInstrumentation.toJson(convertEvent, hipEventsServerFormatWrapper);
        }

        HashMap<String, String> map = new HashMap<>();
        // The current date in the apiDate format followed by +180, matching the 180-day window
        // read from the calendar.
        map.put("range", AppDateFormats.apiDate.format(new Date()) + "+180");
        map.put("sources", "concur_itin,google,o365");
        this.eventsSubscription = upcomingTripsApi.suggestSearches(json, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ItinerariesConsumer(this), new ItinerariesErrorConsumer(this));
    }

    // Calls convert with the events defaulting to null when bit 0 of mask is set
    public static void convert(UpcomingTripsPresenter presenter, List<HipEvent> events, int mask, Object unused) {
        // Only bit 0 is tested: mask 1 or 3 sends null whatever events holds, while mask 0 or 2
        // passes events through; the last argument is ignored.
        if ((mask & 1) != 0) {
            events = null;
        }

        presenter.convert(events);
    }

    public final void markRefreshPending() {
        // Only arms the flag; the cards stay on screen until the next success consumer clears them
        // just before merging.
        refreshPending = true;
    }

    public final void refreshIfNeeded(boolean reload) {
        // Only the itinerary load is repeated; bookings and past trips are not reloaded here, and
        // false does nothing.
        if (reload) {
            this.loadItineraries();
        }
    }

    public final void resetPendingRefresh() {
        // Clears the held list in place and disarms the flag, so only the first result after
        // markRefreshPending starts from empty and later results merge onto it.
        if (refreshPending) {
            refreshPending = false;
            upcomingTripCards.clear();
        }
    }
}
