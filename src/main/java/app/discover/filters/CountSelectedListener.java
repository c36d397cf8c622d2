/*
 * Writes the adult count into the shared FlightSearch each time a spinner row is picked, deriving
 * it from the row position alone.
 */
package app.discover.filters;

import android.view.View;
import android.widget.AdapterView;

import com.seltedex.android.flights.data.models.FlightSearch;

import app.util.NoOpItemSelectedListener;

/**
 * The travelers spinner: row 0 is one traveler, so the adult count is the position plus one.
 */
public class CountSelectedListener extends NoOpItemSelectedListener {
    public final DiscoverCityFragment fragment;
    public final FlightSearch flightSearch;

    public CountSelectedListener(DiscoverCityFragment fragment, FlightSearch flightSearch) {
        this.fragment = fragment;
        this.flightSearch = flightSearch;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 gives 1 adult and position 3 gives 4; no upper bound is checked here.
        flightSearch.setAdults(position + 1);
    }
}
