/*
 * Click handler that forwards any click to the results fragment's onRefresh, ignoring which view
 * was clicked.
 */
package app.flights.listeners;

import android.view.View;

public class SearchClickListener implements View.OnClickListener {
  public final FlightResultsFragment controller;

  public SearchClickListener(FlightResultsFragment controller) {
    this.controller = controller;
  }

  @Override
  public void onClick (View view) {
    controller.onRefresh();
  }
}
