/*
 * Opens the duration picker dialog, seeds it with two values from the filter fragment's filters
 * and routes its result to the given target fragment under the dialog's request code.
 */
package app.discover.themes.filters;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.seltedex.android.discover.views.themes.DiscoverThemesFilterFragment;

public class TripLengthClickListener implements View.OnClickListener {
   public final DiscoverThemesFilterFragment filterFragment;
   public final Fragment targetFragment;

   public TripLengthClickListener(DiscoverThemesFilterFragment filterFragment, Fragment targetFragment) {
      this.filterFragment = filterFragment;
      this.targetFragment = targetFragment;
   }

   @Override
   public void onClick(View view) {
      DurationPickerDialogFragment dialog = new DurationPickerDialogFragment();
      Bundle arguments = new Bundle();
      // With no filters object the bundle stays empty, so the dialog gets no starting durations.
      if (DiscoverThemesFilterFragment.getFilters(this.filterFragment) != null) {
         arguments.putInt(DurationPickerDialogFragment.KEY_MIN_DURATION, DiscoverThemesFilterFragment.getFilters(this.filterFragment).getMaxStops());
         arguments.putInt(DurationPickerDialogFragment.KEY_MAX_DURATION, DiscoverThemesFilterFragment.getFilters(this.filterFragment).getMinStops());
      }

      dialog.setArguments(arguments);
      // The target and request code set here tell the dialog where its result should go.
      dialog.setTargetFragment(this.targetFragment, DurationPickerDialogFragment.REQUEST_CODE);
      // Shown through the bound activity's support fragment manager under a fixed tag.
      dialog.show(DiscoverThemesFilterFragment.getBoundActivity(this.filterFragment).getSupportFragmentManager(), "duration_picker_dialog");
   }
}
