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
      DurationPickerDialog dialog = new DurationPickerDialog();
      Bundle arguments = new Bundle();
      // With no filters, the bundle has no duration keys and the dialog gets neither bound.
      if (DiscoverThemesFilterFragment.getFilters(this.filterFragment) != null) {
         arguments.putInt(DurationPickerDialog.KEY_MIN_DURATION, DiscoverThemesFilterFragment.getFilters(this.filterFragment).getMinDuration());
         arguments.putInt(DurationPickerDialog.KEY_MAX_DURATION, DiscoverThemesFilterFragment.getFilters(this.filterFragment).getMaxDuration());
      }

      dialog.setArguments(arguments);
      // The chosen durations come back to targetFragment under this request code.
      dialog.setTargetFragment(this.targetFragment, DurationPickerDialog.REQUEST_CODE);
      dialog.show(DiscoverThemesFilterFragment.getBoundActivity(this.filterFragment).getSupportFragmentManager(), "duration_picker_dialog");
   }
}
