/*
 * Play services result callback that logs the app_indexing_flight_results analytics event when the
 * returned Status reports success; a failed status sends no event.
 */
package app.flights.listeners;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import com.seltedex.android.R;

import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;

public class AppIndexingResultCallback implements ResultCallback<Status> {
  public final FlightResultsFragment controller;

  public AppIndexingResultCallback(FlightResultsFragment controller) {
    this.controller = controller;
  }

  @Override
  public void onResult (Status status) {
    if (status.isSuccess()) {
      EventProperties props = new EventProperties();
      // The from and to properties carry the R.id.origin and R.id.destination resource id
      // constants boxed as Integer, not any user input.
      props.setProperty("from", Integer.valueOf(R.id.origin));
      props.setProperty("to", Integer.valueOf(R.id.destination));
      AnalyticsHelper.Companion.trackEvent("app_indexing_flight_results", props);
    }
  }
}
