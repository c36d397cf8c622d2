/*
 * Applies the distance unit picked from a list to the shared distance filter, then refreshes the
 * filter dialog and re-filters the results.
 */
package app.hotels.booking;

import android.view.View;
import android.widget.AdapterView;

import com.seltedex.android.Constants;
import com.seltedex.android.R;
import com.seltedex.android.hotels.data.filters.Filters;

/**
 * The listener that gets called when the user selects a distance unit.
 */
public class DistanceUnitSelectedListener implements AdapterView.OnItemSelectedListener {

  public final HotelFilterDialog searchFragment;

  public DistanceUnitSelectedListener(HotelFilterDialog searchFragment) {
    this.searchFragment = searchFragment;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    String[] unit_values = searchFragment.getResources().getStringArray(R.array.distance_units);
    // The position indexes the distance_units string array, and Constants.DistanceUnit.parse turns
    // that entry into a unit.
    Constants.DistanceUnit unit = Constants.DistanceUnit.parse(unit_values[position]);
    // Picking the unit already stored returns early, so nothing is refreshed or re-filtered.
    if (unit == Filters.get().distanceFromPOIFilter.getDistanceUnit()) {
      return;
    }
    Filters.get().distanceFromPOIFilter.setDistanceUnit(unit);
    searchFragment.refresh();
    HotelFilterDialog.getResultsFragment(searchFragment).applyFiltersAndSort();
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }
}
