/*
 * Cache callback for a deals request narrowed to one destination city. On start it marks the
 * DiscoverFlightsViewModel as LOADING. On success it looks up the single deal for the category and
 * city and publishes it as a one-element list. On failure it defers to reportFailure.
 */
package app.discover.airports;

import app.discover.cache.GenericCallback;

import com.seltedex.android.Constants.NetworkStatus;
import com.seltedex.android.discover.datatypes.Deals;
import com.seltedex.android.flights.data.models.City;
import com.seltedex.android.flights.data.models.FlightDeal;

import java.util.Arrays;

public class DestinationDealCallback extends GenericCallback<Deals> {
    public final DiscoverFlightsViewModel viewModel;

    public final City city;

    public final Deals.Category category;

    public DestinationDealCallback(DiscoverFlightsViewModel viewModel, 
                                   Deals.Category category, City city) {
        this.viewModel = viewModel;
        this.category = category;
        this.city = city;
    }

    @Override
    public void onError(Exception error) {
        DiscoverFlightsViewModel.reportFailure(viewModel, error);
    }

    @Override
    public void onSuccess(Deals data) {
        // A null response changes nothing, so status stays at the LOADING value that onStart set.
        if (data != null) {
            // The match is on the city's id. If nothing matches, deals keep their previous value
            // and status becomes NO_DATA.
            FlightDeal destinationDeal = data.findDeal(category, city.getCityId());

            if (destinationDeal != null) {
                DiscoverFlightsViewModel.getStatus(viewModel).setValue(NetworkStatus.IDLE);
                // Arrays.asList returns a fixed-size list, so consumers cannot add or remove
                // entries.
                DiscoverFlightsViewModel.getDeals(viewModel).setValue(Arrays.asList(destinationDeal));
            } else {
                DiscoverFlightsViewModel.getStatus(viewModel).setValue(NetworkStatus.NO_DATA);
            }
        }
    }

    @Override
    public void onStart() {
        DiscoverFlightsViewModel.getStatus(viewModel).setValue(NetworkStatus.LOADING);
    }
}
