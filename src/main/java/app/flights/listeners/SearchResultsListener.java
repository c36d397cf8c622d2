package app.flights.listeners;

import app.discover.common.callback.ValueConsumer;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.ui.FlightResultsWebView;

/**
 * ValueConsumer that forwards each loaded FlightSearch to the FlightResultsWebView's listener
 * through onSearchLoaded; when that view has no listener, the search is dropped and nothing else
 * happens.
 */
public class SearchResultsListener implements ValueConsumer<FlightSearch> {
    public final FlightResultsWebView webView;

    public SearchResultsListener(FlightResultsWebView webView) {
        this.webView = webView;
    }

    @Override
    public void accept(FlightSearch value2) {
        if (FlightResultsWebView.getListener(webView) != null) {
            FlightResultsWebView.getListener(webView).onSearchLoaded(value2);
        }
    }
}
