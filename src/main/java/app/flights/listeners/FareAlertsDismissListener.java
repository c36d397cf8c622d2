/*
 * Dialog button handler that sets the results fragment's hasDalneLix flag to true, then reloads
 * its web view with the flag already set.
 */
package app.flights.listeners;

import android.content.DialogInterface;

public class FareAlertsDismissListener implements DialogInterface.OnClickListener {
  public final FlightResultsFragment controller;

  public FareAlertsDismissListener(FlightResultsFragment controller) {
    this.controller = controller;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    controller.hasDalneLix = Boolean.valueOf(true);
    controller.reloadWebView();
  }
}
