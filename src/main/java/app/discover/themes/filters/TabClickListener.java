/*
 * Reads the tab stored as the clicked view's tag and hands it to the filter fragment's
 * onTabChanged. Each tab view must carry a Tabs value as its tag.
 */
package app.discover.themes.filters;

import android.view.View;

import com.seltedex.android.discover.views.themes.DiscoverThemesFilterFragment;

public class TabClickListener implements View.OnClickListener {
   public final DiscoverThemesFilterFragment filterFragment;

   public TabClickListener(DiscoverThemesFilterFragment filterFragment) {
      this.filterFragment = filterFragment;
   }

   @Override
   public void onClick(View view) {
      DiscoverThemesFilterFragment.Tabs tab = (DiscoverThemesFilterFragment.Tabs)view.getTag();
      this.filterFragment.onTabChanged(tab);
   }
}
