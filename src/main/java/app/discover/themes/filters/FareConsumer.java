/*
 * Passes each fare value it receives to the controller's showFareDetails, bridging the
 * ValueConsumer callback to the themes fragment.
 */
package app.discover.themes.filters;

import app.discover.common.callback.ValueConsumer;

import com.seltedex.android.discover.viewmodels.DiscoverThemesViewModel;

public class FareConsumer implements ValueConsumer<DiscoverThemesViewModel.Fare> {

   public final DiscoverThemesFragment controller;

   public FareConsumer(DiscoverThemesFragment controller) {
      this.controller = controller;
   }

   @Override
   public void accept(DiscoverThemesViewModel.Fare fare) {
      controller.showFareDetails(fare);
   }
}
