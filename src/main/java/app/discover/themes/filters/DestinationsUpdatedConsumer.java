/*
 * Relays each updated destination list it receives to the controller's onDestinationsUpdated
 * handler, one call per list.
 */
package app.discover.themes.filters;

import app.discover.common.callback.ValueConsumer;

import com.seltedex.android.discover.datatypes.Destination;

import java.util.List;

public class DestinationsUpdatedConsumer implements ValueConsumer<List<Destination>> {

   public final DiscoverThemesFragment controller;

   public DestinationsUpdatedConsumer(DiscoverThemesFragment controller) {
      this.controller = controller;
   }

   @Override
   public void accept(List<Destination> destinations) {
      controller.onDestinationsUpdated(destinations);
   }
}
