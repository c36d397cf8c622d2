/*
 * ValueConsumer that forwards each integer-to-string map it receives to the FlightResultsWebView's
 * listener as onSelectedRoutingsChanged; when that view has no listener, the map is dropped.
 */
package app.flights.listeners;

import app.discover.common.callback.ValueConsumer;
import com.seltedex.android.flights.ui.FlightResultsWebView;

import java.util.HashMap;

public class CityNameMapListener implements ValueConsumer<HashMap<Integer, String>> {
    public final FlightResultsWebView webView;

    public CityNameMapListener(FlightResultsWebView webView) {
        this.webView = webView;
    }

    @Override
    public void accept(HashMap<Integer, String> value2) {
        if (FlightResultsWebView.getListener(webView) != null) {
            FlightResultsWebView.getListener(webView).onSelectedRoutingsChanged(value2);
        }
    }
}
