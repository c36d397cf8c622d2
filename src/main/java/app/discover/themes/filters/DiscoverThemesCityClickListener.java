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
      // position is the card's adapter position; in exact-date mode the header row comes first,
      // so the card's city is one index before it in the fragment's destination list.
      Destination destination = (Destination) controller.destinations.get(controller.mCitiesAdapter.exactDateMode ? position - 1 : position);
      controller.onDestinationSelected(destination);

      // The event is tracked after selection, with the destination name.
      AnalyticsHelper.Companion.trackEvent("discover_themes_destination", "destination_name", destination.getName());
   }
}
