/*
 * Copies a switch's checked state into the filter fragment's filters through setDirectOnly on
 * every change, so the filters hold the latest switch position.
 */
package app.discover.themes.filters;

import android.widget.CompoundButton;

import com.seltedex.android.discover.views.themes.DiscoverThemesFilterFragment;

public class NonstopSwitchListener implements CompoundButton.OnCheckedChangeListener {
   public final DiscoverThemesFilterFragment filterFragment;

   public NonstopSwitchListener(DiscoverThemesFilterFragment filterFragment) {
      this.filterFragment = filterFragment;
   }

   @Override
   public void onCheckedChanged(CompoundButton button, boolean isChecked) {
      DiscoverThemesFilterFragment.getFilters(this.filterFragment).setDirectOnly(isChecked);
   }
}
