/*
 * Receives a chosen theme, pops the current screen with the activity's back action, and then opens
 * the themes screen for it through AirportSearchOwner.applyTheme.
 */
package app.discover.departure;

import app.discover.common.callback.ValueConsumer;
import com.seltedex.android.discover.datatypes.themes.Theme;

public class ThemeSelectedListener implements ValueConsumer<Theme> {
  public final AirportSearchOwner fragment;

  public ThemeSelectedListener(AirportSearchOwner fragment) { this.fragment = fragment; }


  @Override public void accept(Theme theme) {
    AirportSearchOwner.getBaseActivity(fragment).onBackPressed();
    AirportSearchOwner.applyTheme(fragment, theme);
  }
}
