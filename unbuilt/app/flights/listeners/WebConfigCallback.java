package app.flights.listeners;

import app.mobile.core.web.WebConfiguration;
import app.discover.common.callback.ValueConsumer;

import com.seltedex.android.flights.ui.FlightResultsWebView;

/**
 * Web configuration callback function.
 */
public class WebConfigCallback implements ValueConsumer<WebConfiguration> {
  public final FlightResultsWebView webView;

  public WebConfigCallback(final FlightResultsWebView view) {
    webView = view;
  }

  @Override
  public void accept(final WebConfiguration webConfig) {
    // Passed straight to the web view; no listener is needed here.
    webView.setWebConfiguration(webConfig);
  }
}
