/*
 * Turns a tapped suggestion into a CarSearch.BasicAirport and passes it to the view model.
 * Suggestion rows are parsed into a code and a title. Any other row becomes a location whose name
 * is its text alone. The keyboard on the targeted field is then hidden, and the view model gets
 * the airport, then the form's current search state.
 */
package app.search.carform.keys;

import android.view.View;
import android.widget.AdapterView;

import com.seltedex.android.cars.models.CarSearch;
import com.seltedex.android.search.ui.CarSearchFormFragment;
import com.seltedex.android.util.AndroidUtils;

import app.base.CompositeListAdapter;
import app.flights.data.json.AutoCompleteLocationParser;
import com.seltedex.android.flights.data.AutoCompleteLocation;
import com.seltedex.android.ui.AutoCompleteAdapter;

/**
 * A tap on a row of the car form's location suggestions sets that place as the pick-up or drop-off
 * location of the search, the same way the enter key does for typed text.
 */
public final class CarSuggestionItemClickListener implements AdapterView.OnItemClickListener {
    public final CarSearchFormFragment fragment;
    public final CompositeListAdapter adapter;

    public CarSuggestionItemClickListener(CarSearchFormFragment fragment, CompositeListAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = adapter.getItem(position);
        // A position with no item is ignored, and nothing in the form changes.
        if (item == null) {
            return;
        }
        CarSearch.BasicAirport airport;
        if (item instanceof AutoCompleteAdapter.Suggestion) {
            // the row's "CODE - Name - City", as the list shows it
            AutoCompleteLocation place = AutoCompleteLocationParser.parseLocation(item.toString(), null);
            // A missing code becomes empty, and a missing title falls back to the full row text.
            airport = new CarSearch.BasicAirport(place.getCode() == null ? "" : place.getCode(),
                    place.getTitle() == null ? item.toString() : place.getTitle(), "");
        } else {
            // Example: a plain row reading "Paris" gives an empty code, the name "Paris" and an
            // empty third value.
            airport = new CarSearch.BasicAirport("", item.toString(), "");
        }
        AndroidUtils.hideKeyboard(fragment.getTargetedHipEditText());
        // DropoffFocusListener is one place that sets targetedHipEditText and suggestionsEnabled,
        // and both are read here.
        fragment.getCarSearchVM().setAirport(airport, fragment.getCarSearchState(), fragment.getSuggestionsEnabled());
        fragment.getCarSearchVM().setSearchState(fragment.getCarSearchState());
    }
}
