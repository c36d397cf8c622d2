/*
 * Click handler that forwards any click to the results fragment's onDalneLixClicked, ignoring
 * which view was clicked.
 */
package app.flights.listeners;

import android.view.View;

public class ShowFlightsClickListener implements View.OnClickListener {
  public final FlightResultsFragment controller;

  public ShowFlightsClickListener(FlightResultsFragment controller) {
    this.controller = controller;
  }

  @Override
  public void onClick (View view) {
    controller.onDalneLixClicked();
  }
}
