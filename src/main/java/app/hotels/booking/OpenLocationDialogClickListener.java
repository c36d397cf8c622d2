/*
 * Shows a HotelFilterDialog linked to the results fragment, under the tag "tag_dialog".
 */
package app.hotels.booking;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.seltedex.android.hotels.ui.HotelResultsFragment;

/**
 * Opens the filter dialog unless it is already showing.
 */
public class OpenLocationDialogClickListener implements View.OnClickListener {

  public final HotelResultsFragment resultsFragment;

  public OpenLocationDialogClickListener(HotelResultsFragment fragment) {
    resultsFragment = fragment;
  }

  @Override
  public void onClick(View view) {
    Fragment dialog = HotelResultsFragment.getHostActivity(resultsFragment).getSupportFragmentManager().findFragmentByTag("tag_dialog");
    // The fragment found under the tag is cast to DialogFragment. A new filter dialog is added
    // only when none exists or its dialog is not showing, which keeps a second copy from stacking
    // on top.
    if (dialog == null || !((androidx.fragment.app.DialogFragment) dialog).getDialog().isShowing()) {
      final HotelFilterDialog searchFragment = new HotelFilterDialog();
      searchFragment.setResultsFragment(resultsFragment);
      searchFragment.show(HotelResultsFragment.getDialogHostActivity(resultsFragment).getSupportFragmentManager(), "tag_dialog");
    }
  }
}
