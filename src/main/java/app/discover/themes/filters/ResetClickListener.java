/*
 * Forwards each click on the view it is attached to into the controller's onRefresh handler.
 */
package app.discover.themes.filters;

import android.view.View;

public class ResetClickListener implements View.OnClickListener {

   public final DiscoverThemesFragment controller;

   public ResetClickListener(DiscoverThemesFragment controller) {
      this.controller = controller;
   }

   @Override
   public void onClick(View view) {
      controller.onRefresh();
   }
}
