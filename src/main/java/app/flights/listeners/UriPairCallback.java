/*
 * Forwards a link pair from the flight results web view to the listener's onRoutingSelected, where
 * the first link is opened and the second used as fallback; skipped without a listener.
 */
package app.flights.listeners;

import androidx.core.util.Pair;

import com.seltedex.android.flights.ui.FlightResultsWebView;

import app.discover.common.callback.ValueConsumer;

/**
 * Pair callback function.
 */
public class UriPairCallback implements ValueConsumer<Pair> {
  public final FlightResultsWebView webView;

  public UriPairCallback(final FlightResultsWebView view) {
    webView = view;
  }

  @Override
  public void accept(final Pair pair) {
    if (FlightResultsWebView.getListener(webView) != null) {
      FlightResultsWebView.getListener(webView)
          .onRoutingSelected(pair);
    }
  }
}
