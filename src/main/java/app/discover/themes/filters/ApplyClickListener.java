/*
 * Forwards each click on the view it is attached to into the controller's onChangeAirport handler.
 */
package app.discover.themes.filters;

import android.view.View;

public class ApplyClickListener implements View.OnClickListener {

   public final DiscoverThemesFragment controller;

   public ApplyClickListener(DiscoverThemesFragment controller) {
      this.controller = controller;
   }

   @Override
   public void onClick(View view) {
      controller.onChangeAirport();
   }
}
