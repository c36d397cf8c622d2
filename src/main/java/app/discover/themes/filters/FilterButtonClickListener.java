/*
 * On click, calls onFilterClicked on the themes fragment given at construction; the clicked view
 * is ignored.
 */
package app.discover.themes.filters;

import android.view.View;

public class FilterButtonClickListener implements View.OnClickListener {

   public final DiscoverThemesFragment controller;

   public FilterButtonClickListener(DiscoverThemesFragment controller) {
      this.controller = controller;
   }

   @Override
   public void onClick(View view) {
      controller.onFilterClicked();
   }
}
