/*
 * Shows a HotelSortDialogFragment linked to the results fragment, under the tag "tag_dialog".
 */
package app.hotels.booking;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.seltedex.android.hotels.ui.HotelResultsFragment;

/**
 * Opens the sort dialog unless it is already showing.
 */
public class OpenDistanceDialogClickListener implements View.OnClickListener {

  public final HotelResultsFragment resultsFragment;

  public OpenDistanceDialogClickListener(HotelResultsFragment fragment) {
    resultsFragment = fragment;
  }

  @Override
  public void onClick(View view) {
    Fragment dialog = HotelResultsFragment.getSortHostActivity(resultsFragment).getSupportFragmentManager().findFragmentByTag("tag_dialog");
    // A new dialog is created when no fragment holds the tag or the tagged fragment's dialog is no
    // longer showing. The tag is the same one OpenLocationDialogClickListener uses for the filter
    // dialog.
    if (dialog == null || !((androidx.fragment.app.DialogFragment) dialog).getDialog().isShowing()) {
      HotelSortDialogFragment newFragment = new HotelSortDialogFragment();
      newFragment.setHotelResultsFragment(resultsFragment);
      newFragment.show(HotelResultsFragment.getSortDialogHostActivity(resultsFragment).getSupportFragmentManager(), "tag_dialog");
    }
  }
}
