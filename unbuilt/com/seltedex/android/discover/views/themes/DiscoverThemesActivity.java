/*
 * Hosts a themes fragment built from the theme name and themes response that arrive as intent
 * extras, and implements AirportChangeListener. showChangeAirportFragment slides an airport search
 * fragment over the same container. A selected airport is then reported to the themes fragment,
 * which it finds by its tag.
 */
package com.seltedex.android.discover.views.themes;

import android.content.Intent;
import android.os.Bundle;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.discover.datatypes.DepartureAirport;
import com.seltedex.android.discover.datatypes.themes.ThemeName;
import com.seltedex.android.discover.datatypes.themes.ThemesResponse;
import com.seltedex.android.discover.views.home.AirportChangeListener;
import com.seltedex.android.discover.views.home.AirportSearchFragment;

public class DiscoverThemesActivity extends BaseActivity implements AirportChangeListener {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_themes);
    super.setUpToolbar();

    // The tag lookup keeps a recreated activity from adding a second themes fragment; a missing
    // extra is stored in the arguments as null.
    if (getSupportFragmentManager().findFragmentByTag("themes_fragment") == null) {
      ThemesFragment themesFragment = new ThemesFragment();
      Intent intent = getIntent();
      final ThemeName themeName = intent.getParcelableExtra("theme_name");
      final ThemesResponse themesResponse = intent.getParcelableExtra("themes_response");

      Bundle args = new Bundle();
      args.putParcelable("themes_response", themesResponse);
      args.putParcelable("theme_name", themeName);
      themesFragment.setArguments(args);
      addFragment(R.id.fragment_container, themesFragment, "themes_fragment");
    }
  }

  /**
   * Uses the same "themes_fragment" tag as onCreate. It returns null if no fragment carries that
   * tag, and onAirportSelected would then throw.
   */
  private ThemesFragment getThemesFragment() {
    return (ThemesFragment) getSupportFragmentManager().findFragmentByTag("themes_fragment");
  }

  public void showChangeAirportFragment() {
    AirportSearchFragment airportSearchFragment = new AirportSearchFragment();
    // The fragment is added over the themes fragment rather than replacing it, and it goes on the
    // back stack, so Back slides it away and shows the themes again.
    getSupportFragmentManager().beginTransaction()
        .setCustomAnimations(R.anim.bottom_up_slide_up, R.anim.bottom_up_slide_down,
            R.anim.bottom_up_slide_up, R.anim.bottom_up_slide_down)
        .add(R.id.fragment_container, airportSearchFragment, "change_airport_fragment")
        .addToBackStack("change_airport_fragment")
        .commit();
  }

  @Override
  public void onAirportSelected(DepartureAirport airport) {
    // The airport argument is not passed on; the themes fragment is only told that the departure
    // airport changed.
    getThemesFragment().onDepartureAirportChanged();
  }
}
