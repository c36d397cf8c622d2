package app.flights.results.events;

import com.seltedex.android.flights.viewmodels.FlightResultsViewModel;
import com.seltedex.android.web.HipJSEventHandler;

import app.analytics.events.AnalyticsEventHelper;
import f.e.a.web.event.EventMessage;

import b.h.j.d_2;

/**
 * On a booking click from the web page, passes the booking URL and fallback URL on and logs an
 * analytics event.
 */
public class BookingClickHandler implements HipJSEventHandler.EventListener {
    public final FlightResultsViewModel viewModel;

    public BookingClickHandler(FlightResultsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onEvent(EventMessage event) {
        // Both "url" and "fallbackURL" are read from the event data object.
        String url = event.getData().g().a("url").i();
        String fallbackUrl = event.getData().g().a("fallbackURL").i();
        FlightResultsViewModel.getDateSuggestions(viewModel).b(new d_2(url, fallbackUrl));
        AnalyticsEventHelper.Companion.trackEvent("flights_bookingclicked", "source", "hybrid_flights");
    }
}
