/*
 * Receives a Destinations result and opens the city screen for it through the controller's
 * activity, passing the destination id, the departure airport code and the view model's current
 * filters.
 */
package app.discover.themes.filters;

import app.discover.common.callback.ValueConsumer;
import app.discover.filters.DiscoverCityFragment;

import com.seltedex.android.discover.datatypes.Destinations;

public class DestinationsSearchConsumer implements ValueConsumer<Destinations> {

   public final DiscoverThemesFragment controller;

   public DestinationsSearchConsumer(DiscoverThemesFragment controller) {
      this.controller = controller;
   }

   @Override
   public void accept(Destinations destinations) {
      controller.activity.showFragment(DiscoverCityFragment.newInstance(destinations,
              destinations.getDestination().getId(),
              controller.mDepartureAirport.getCode(),
              controller.mThemesViewModel.getFilters()));
   }
}
