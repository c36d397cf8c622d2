/*
 * Opens the month range dialog, seeds it with the current filter dates and routes its result to
 * the given target fragment.
 */
package app.discover.themes.filters;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.seltedex.android.discover.views.themes.DiscoverThemesFilterFragment;

public class TimeFrameClickListener implements View.OnClickListener {
   public final DiscoverThemesFilterFragment filterFragment;
   public final Fragment targetFragment;

   public TimeFrameClickListener(DiscoverThemesFilterFragment filterFragment, Fragment targetFragment) {
      this.filterFragment = filterFragment;
      this.targetFragment = targetFragment;
   }

   @Override
   public void onClick(View view) {
      DateRangeFormatter dialog = new DateRangeFormatter();
      Bundle arguments = new Bundle();
      // A saved range needs both dates. If either is null, the bundle stays empty and the dialog
      // falls back to its default months.
      if (DiscoverThemesFilterFragment.getFilters(this.filterFragment).getReferenceDate() != null && DiscoverThemesFilterFragment.getFilters(this.filterFragment).getBaseDate() != null) {
         // The reference date becomes the start month and the base date becomes the end month.
         arguments.putSerializable(DateRangeFormatter.startMonthKey, DiscoverThemesFilterFragment.getFilters(this.filterFragment).getReferenceDate());
         arguments.putSerializable(DateRangeFormatter.endMonthKey, DiscoverThemesFilterFragment.getFilters(this.filterFragment).getBaseDate());
      }

      dialog.setArguments(arguments);
      // The target receives the result in onActivityResult under DateRangeFormatter.requestCode.
      dialog.setTargetFragment(this.targetFragment, DateRangeFormatter.requestCode);
      dialog.show(DiscoverThemesFilterFragment.getHostActivity(this.filterFragment).getSupportFragmentManager(), "month_picker_dialog");
   }
}
