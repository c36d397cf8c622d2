/*
 * Applies a HipBridge value to the flight results web view through setWebConfiguration, directly
 * and with no listener check, unlike the other callbacks.
 */
package app.flights.listeners;

import f.e.a.web.HipBridge;
import app.discover.common.callback.ValueConsumer;

import com.seltedex.android.flights.ui.FlightResultsWebView;

/**
 * Web configuration callback function.
 */
public class WebConfigCallback implements ValueConsumer<HipBridge> {
  public final FlightResultsWebView webView;

  public WebConfigCallback(final FlightResultsWebView view) {
    webView = view;
  }

  @Override
  public void accept(final HipBridge webConfig) {
    webView.setWebConfiguration(webConfig);
  }
}
