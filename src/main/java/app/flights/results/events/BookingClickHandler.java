/*
 * Turns a booking click reported by the web page into a url and fallback-url pair stored on the
 * results view model, then records an analytics event.
 */
package app.flights.results.events;

import com.seltedex.android.flights.viewmodels.FlightResultsViewModel;
import com.seltedex.android.web.HipJSEventHandler;

import app.analytics.events.AnalyticsHelper;
import f.e.a.web.event.EventMessage;

import androidx.core.util.Pair;

public class BookingClickHandler implements HipJSEventHandler.EventListener {
    public final FlightResultsViewModel viewModel;

    public BookingClickHandler(FlightResultsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onEvent(EventMessage event) {
        // Both "url" and "fallbackURL" must be present as strings in the event's JSON object; the
        // pair is set before tracking, so it is stored even if tracking fails.
        String url = event.getData().getAsJsonObject().get("url").getAsString();
        String fallbackUrl = event.getData().getAsJsonObject().get("fallbackURL").getAsString();
        FlightResultsViewModel.getDateSuggestions(viewModel).setValue(new Pair(url, fallbackUrl));
        AnalyticsHelper.Companion.trackEvent("flights_bookingclicked", "source", "hybrid_flights");
    }
}
