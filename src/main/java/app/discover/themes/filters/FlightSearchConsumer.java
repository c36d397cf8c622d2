/*
 * Receives a flight search, asks it to build an Intent against the controller's activity, and
 * starts that activity from the controller fragment.
 */
package app.discover.themes.filters;

import android.content.Intent;

import app.discover.common.callback.ValueConsumer;

import com.seltedex.android.flights.data.models.FlightSearch;

public class FlightSearchConsumer implements ValueConsumer<FlightSearch> {

   public final DiscoverThemesFragment controller;

   public FlightSearchConsumer(DiscoverThemesFragment controller) {
      this.controller = controller;
   }

   @Override
   public void accept(FlightSearch flightSearch) {
      Intent intent = flightSearch.createIntent(controller.activity);
      controller.startActivity(intent);
   }
}
