package app.flights.listeners;

import app.discover.common.callback.ValueConsumer;
import com.seltedex.android.flights.ui.FlightResultsWebView;

/**
 * ValueConsumer that forwards each Integer count to the FlightResultsWebView's listener through
 * onCountChanged; when that view has no listener, the count is dropped.
 */
public class ResultCountListener implements ValueConsumer<Integer> {
    public final FlightResultsWebView webView;

    public ResultCountListener(FlightResultsWebView webView) {
        this.webView = webView;
    }

    @Override
    public void accept(Integer value2) {
        if (FlightResultsWebView.getListener(webView) != null) {
            FlightResultsWebView.getListener(webView).onCountChanged(value2);
        }
    }
}
