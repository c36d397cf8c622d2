/*
 * Applies the distance radius picked from a list to the shared distance filter, then refreshes the
 * filter dialog and re-filters the results.
 */
package app.hotels.booking;

import android.view.View;
import android.widget.AdapterView;

import com.seltedex.android.R;
import com.seltedex.android.hotels.data.filters.Filters;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

/**
 * The listener that gets called when the user selects a distance radius.
 */
public class DistanceRadiusSelectedListener implements AdapterView.OnItemSelectedListener {

  public final HotelFilterDialog searchFragment;

  public DistanceRadiusSelectedListener(HotelFilterDialog searchFragment) {
    this.searchFragment = searchFragment;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    int radius;

    try {
      // The selected position indexes the distance_values string array. An entry such as "5"
      // becomes radius 5, and a non-numeric entry is recorded and falls back to radius 1.
      String[] values = searchFragment.getResources().getStringArray(R.array.distance_values);
      radius = Integer.valueOf(values[position]);
    } catch (NumberFormatException e) {
      NewRelicHelper.Companion.recordException(e);
      radius = 1;
    }

    // Selecting the radius already stored returns early, so no refresh or re-filter runs.
    if (Filters.get().distanceFromPOIFilter.getDistanceRadius() == radius) {
      return;
    }
    Filters.get().distanceFromPOIFilter.setDistanceRadius(radius);
    searchFragment.refresh();
    HotelFilterDialog.getResultsFragment(searchFragment).applyFiltersAndSort();
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }
}
