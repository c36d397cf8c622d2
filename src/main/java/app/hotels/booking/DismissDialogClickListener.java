/*
 * Dismisses the results fragment's map dialog on click; the null check makes the click do nothing
 * when no map dialog is held.
 */
package app.hotels.booking;

import android.view.View;

import com.seltedex.android.hotels.ui.HotelResultsFragment;

/**
 * Dismisses the map dialog if one is open.
 */
public class DismissDialogClickListener implements View.OnClickListener {

  public final HotelResultsFragment resultsFragment;

  public DismissDialogClickListener(HotelResultsFragment fragment) {
    this.resultsFragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (HotelResultsFragment.getMapDialog(resultsFragment) != null) {
      HotelResultsFragment.getMapDialog(resultsFragment).dismiss();
    }
  }
}
