package app.discover.themes.filters;

import android.view.View;

public class CancelClickListener2 implements View.OnClickListener {

   public final DiscoverThemesFragment controller;

   public CancelClickListener2(DiscoverThemesFragment controller) {
      this.controller = controller;
   }

   @Override
   public void onClick(View view) {
      // Despite the name, a click calls onFilterClicked.
      controller.onFilterClicked();
   }
}
