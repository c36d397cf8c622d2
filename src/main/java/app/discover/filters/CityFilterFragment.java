/*
 * Reuses the themes filter sheet for one route. newInstance fills the parent's argument keys with
 * the filters, an empty destination list and a loading status, and adds the airport and
 * destination under this class's own keys. updateTitleForDestinations later reads those two back
 * to build the title, and falls back to the parent's title when either is missing.
 */
package app.discover.filters;

import android.os.Bundle;

import com.seltedex.android.Constants;
import com.seltedex.android.discover.datatypes.Destination;
import com.seltedex.android.discover.datatypes.Filters;
import com.seltedex.android.discover.datatypes.SimplifiedDestination;
import com.seltedex.android.discover.views.themes.DiscoverThemesFilterFragment;
import com.seltedex.android.flights.data.models.Airport;

import java.util.ArrayList;
import java.util.List;

/**
 * The city page's filter sheet for one departure airport and destination: the themes filter
 * sheet, titled with the route instead of a destination count. The holder gets the result.
 */
public class CityFilterFragment extends DiscoverThemesFilterFragment {

    /**
     * The screen that opens the sheet and takes the changed filters.
     */
    public interface FilterHolder extends DiscoverThemesFilterFragment.FilterListener {
    }

    public static CityFilterFragment newInstance(Filters filters, Airport airport, SimplifiedDestination destination) {
        CityFilterFragment fragment = new CityFilterFragment();
        Bundle args = new Bundle();
        args.putParcelable("DiscoverThemesFilterFragment.filters", filters);
        // The list is always empty, so the parent gets no destinations from this factory.
        args.putParcelableArrayList("DiscoverThemesFilterFragment.destination", new ArrayList<Destination>());
        // No fares come with the route, so the price range shows as still loading.
        args.putSerializable("DiscoverThemesFilterFragment.loadingStatus", Constants.NetworkStatus.LOADING);
        // These two keys are read back by updateTitleForDestinations, so any key change must be
        // made in both places.
        args.putParcelable("CityFilterFragment.airport", airport);
        args.putParcelable("CityFilterFragment.destination", destination);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void updateTitleForDestinations(List<Destination> destinations) {
        Airport airport = getArguments().getParcelable("CityFilterFragment.airport");
        SimplifiedDestination destination = getArguments().getParcelable("CityFilterFragment.destination");
        if (airport != null && destination != null) {
            // For example, city id "NYC" and destination name "Lisbon" give the title "NYC -
            // Lisbon".
            activity.setTitle(airport.getCityId() + " - " + destination.getName());
        } else {
            super.updateTitleForDestinations(destinations);
        }
    }
}
