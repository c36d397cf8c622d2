package app.flights.listeners;

import app.discover.common.callback.ValueConsumer;
import com.seltedex.android.flights.data.sorts.FlightSort_MWeb;
import com.seltedex.android.flights.ui.FlightResultsWebView;

/**
 * ValueConsumer that forwards each chosen FlightSort_MWeb to the FlightResultsWebView's listener
 * through onSortSelected; when that view has no listener, the choice is dropped and nothing else
 * happens.
 */
public class SortSelectionListener implements ValueConsumer<FlightSort_MWeb> {
    public final FlightResultsWebView webView;

    public SortSelectionListener(FlightResultsWebView webView) {
        this.webView = webView;
    }

    @Override
    public void accept(FlightSort_MWeb value2) {
        if (FlightResultsWebView.getListener(webView) != null) {
            FlightResultsWebView.getListener(webView).onSortSelected(value2);
        }
    }
}
