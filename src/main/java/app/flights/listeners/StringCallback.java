/*
 * Hands a string from the flight results web view to the listener's onMessageReceived, which loads
 * it into the date suggestion view; nothing happens when no listener is set.
 */
package app.flights.listeners;

import com.seltedex.android.flights.ui.FlightResultsWebView;

import app.discover.common.callback.ValueConsumer;

/**
 * String callback function.
 */
public class StringCallback implements ValueConsumer<String> {
  public final FlightResultsWebView webView;

  public StringCallback(final FlightResultsWebView view) {
    webView = view;
  }

  @Override
  public void accept(final String dateOut) {
    if (FlightResultsWebView.getListener(webView) != null) {
      FlightResultsWebView.getListener(webView)
          .onMessageReceived(dateOut);
    }
  }
}
