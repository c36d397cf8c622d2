/*
 * ValueConsumer that forwards each Boolean it receives to the FlightResultsWebView's listener
 * through onFlagToggled; when that view has no listener, the value is dropped.
 */
package app.flights.listeners;

import app.discover.common.callback.ValueConsumer;
import com.seltedex.android.flights.ui.FlightResultsWebView;

public class LoadingStateListener implements ValueConsumer<Boolean> {
    public final FlightResultsWebView webView;

    public LoadingStateListener(FlightResultsWebView webView) {
        this.webView = webView;
    }

    @Override
    public void accept(Boolean value2) {
        if (FlightResultsWebView.getListener(webView) != null) {
            FlightResultsWebView.getListener(webView).onFlagToggled(value2);
        }
    }
}
