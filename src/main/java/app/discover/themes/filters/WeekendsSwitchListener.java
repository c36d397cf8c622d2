/*
 * Copies a switch's checked state into the filters through setVisible. It disables the trip length
 * control while the switch is on and re-enables it when the switch is turned off.
 */
package app.discover.themes.filters;

import android.widget.CompoundButton;

import com.seltedex.android.discover.views.themes.DiscoverThemesFilterFragment;

public class WeekendsSwitchListener implements CompoundButton.OnCheckedChangeListener {
   public final DiscoverThemesFilterFragment filterFragment;

   public WeekendsSwitchListener(DiscoverThemesFilterFragment filterFragment) {
      this.filterFragment = filterFragment;
   }

   @Override
   public void onCheckedChanged(CompoundButton button, boolean isChecked) {
      DiscoverThemesFilterFragment.getFilters(this.filterFragment).setVisible(isChecked);
      this.filterFragment.setTripLengthEnabled(!isChecked);
   }
}
