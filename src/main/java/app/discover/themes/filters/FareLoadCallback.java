/*
 * On click, sends a back press to the filter fragment's activity, leaving the screen without
 * touching or publishing the filters.
 */
package app.discover.themes.filters;

import android.view.View;

import com.seltedex.android.discover.views.themes.DiscoverThemesFilterFragment;

public class FareLoadCallback implements View.OnClickListener {
   public final DiscoverThemesFilterFragment filterFragment;

   public FareLoadCallback(DiscoverThemesFilterFragment filterFragment) {
      this.filterFragment = filterFragment;
   }

   @Override
   public void onClick(View view) {
      DiscoverThemesFilterFragment.getAttachedActivity(this.filterFragment).onBackPressed();
   }
}
