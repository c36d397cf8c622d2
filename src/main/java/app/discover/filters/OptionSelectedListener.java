/*
 * On every selection, stores the lower-cased name at the picked position of the options array as
 * the FlightSearch cabin.
 */
package app.discover.filters;

import android.view.View;
import android.widget.AdapterView;

import com.seltedex.android.flights.data.models.FlightSearch;

import app.util.NoOpItemSelectedListener;

import java.util.Locale;

/**
 * The cabin spinner: the picked cabin name, in lower case, becomes the search's cabin.
 */
public class OptionSelectedListener extends NoOpItemSelectedListener {
    public final DiscoverCityFragment fragment;
    public final String[] options;
    public final FlightSearch flightSearch;

    public OptionSelectedListener(DiscoverCityFragment fragment, String[] options, FlightSearch flightSearch) {
        this.fragment = fragment;
        this.options = options;
        this.flightSearch = flightSearch;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Locale.US keeps the result independent of the device language, so "Economy" always
        // becomes "economy"; options needs an entry for every spinner row or this index throws.
        flightSearch.setCabin(options[position].toLowerCase(Locale.US));
    }
}
