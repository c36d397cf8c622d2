/*
 * Turns a tap on a city row into a destination selection. The row position looks up the
 * controller's destinations list, so it must be a valid index. The controller is then told of the
 * choice, and an analytics event records the destination's name.
 */
package app.discover.themes.filters;

import com.seltedex.android.discover.adapters.ThemePageCitiesAdapter;
import com.seltedex.android.discover.datatypes.Destination;

import app.analytics.events.AnalyticsHelper;

public class DiscoverThemesCityClickListener implements ThemePageCitiesAdapter.CityClickListener {

   public final DiscoverThemesFragment controller;

   public DiscoverThemesCityClickListener(DiscoverThemesFragment controller) {
      this.controller = controller;
   }

   @Override
   public void onCityClick(int position) {
      Destination destination = controller.destinations.get(position);
      controller.onDestinationSelected(destination);

      AnalyticsHelper.Companion.trackEvent("discover_themes_destination", "destination_name", destination.getName());
   }
}
