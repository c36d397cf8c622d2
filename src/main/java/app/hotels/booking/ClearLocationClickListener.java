package app.hotels.booking;

import android.view.View;

/**
 * The listener that gets called when the user clicks on the clear location input box.
 */
public class ClearLocationClickListener implements View.OnClickListener {

  public final HotelFilterDialog searchFragment;

  public ClearLocationClickListener(HotelFilterDialog searchFragment) {
    this.searchFragment = searchFragment;
  }

  @Override
  public void onClick(View v) {
    // Clearing the text does not reset the location stored in the filter before the results are
    // refreshed.
    HotelFilterDialog.getAddressInput(searchFragment).setText("");
    HotelFilterDialog.getResultsFragment(searchFragment).applyFiltersAndSort();
  }
}
