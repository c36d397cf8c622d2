/*
 * Passes any value from the flight results web view to the listener's onError, ignoring the value
 * itself, and does nothing when the view has no listener set.
 */
package app.flights.listeners;

import com.seltedex.android.flights.ui.FlightResultsWebView;

import app.discover.common.callback.ValueConsumer;

/**
 * ErrorCallback callback function.
 */
public class ErrorCallback implements ValueConsumer {
  public final FlightResultsWebView webView;

  public ErrorCallback(final FlightResultsWebView view) {
    webView = view;
  }

  @Override
  public void accept(final Object value) {
    if (FlightResultsWebView.getListener(webView) != null) {
      FlightResultsWebView.getListener(webView)
          .onError();
    }
  }
}
