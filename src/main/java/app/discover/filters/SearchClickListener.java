/*
 * On click, builds a themes filter sheet from four inputs: the fragment's filters (or its defaults
 * when none are set), the search model's currency, the status view's current status and the city
 * from the "extra_city_info" argument. It then registers the fragment as the sheet's listener and
 * shows the sheet through the activity.
 */
package app.discover.filters;

import android.view.View;

import java.util.ArrayList;

import com.seltedex.android.discover.datatypes.Destination;
import com.seltedex.android.discover.datatypes.Destinations;
import com.seltedex.android.discover.datatypes.Filters;
import com.seltedex.android.discover.views.themes.DiscoverThemesFilterFragment;

/**
 * The dates-and-filters bar: opens the filter sheet on a copy of the city's filters; the city
 * page hears the result through onFiltersChanged.
 */
public class SearchClickListener implements View.OnClickListener {
    public final DiscoverCityFragment fragment;

    public SearchClickListener(DiscoverCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A new Filters object is built from the current ones, and getDefaultFilters covers a null
        // field.
        Filters filters = fragment.filters != null ? new Filters(fragment.filters) : fragment.getDefaultFilters();
        // The sheet's title counts its destinations: here just this city, when it came with the page.
        ArrayList<Destination> destinations = new ArrayList<>();
        Destinations city = fragment.getArguments().getParcelable("extra_city_info");
        // A missing argument, or one without a destination, leaves the list empty rather than
        // failing.
        if (city != null && city.getDestination() != null) {
            destinations.add(city.getDestination());
        }
        DiscoverThemesFilterFragment filterFragment = DiscoverThemesFilterFragment.newInstance(filters, null,
                fragment.searchModel.getCurrency(), destinations, fragment.statusView.getCurrentStatus());
        filterFragment.setFilterListener(fragment);
        fragment.activity.showFragment(filterFragment);
    }
}
