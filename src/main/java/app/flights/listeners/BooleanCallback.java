/*
 * Forwards a Boolean from the flight results web view to the view's listener as onRefresh. It does
 * so only when the value is true and a listener is set.
 */
package app.flights.listeners;

import com.seltedex.android.flights.ui.FlightResultsWebView;

import app.discover.common.callback.ValueConsumer;

/**
 * Boolean callback function.
 */
public class BooleanCallback implements ValueConsumer<Boolean> {
  public final FlightResultsWebView webView;

  public BooleanCallback(final FlightResultsWebView view) {
    webView = view;
  }

  @Override
  public void accept(final Boolean x) {
    if (FlightResultsWebView.getListener(webView) != null && x) {
      FlightResultsWebView.getListener(webView)
          .onRefresh();
    }
  }
}
