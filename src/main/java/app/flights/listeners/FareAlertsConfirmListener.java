/*
 * Dialog button handler that has the results fragment's activity show a new FareAlertsFragment
 * instance; the dialog and the button index are ignored.
 */
package app.flights.listeners;

import android.content.DialogInterface;

import com.seltedex.android.home.FareAlertsFragment;

public class FareAlertsConfirmListener implements DialogInterface.OnClickListener {
  public final FlightResultsFragment controller;

  public FareAlertsConfirmListener(FlightResultsFragment controller) {
    this.controller = controller;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    controller.activity.showFragment(FareAlertsFragment.newInstance());
  }
}
