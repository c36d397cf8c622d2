/*
 * Cache callback for a deals request filtered to one category. On start it sets the
 * DiscoverFlightsViewModel status to LOADING. On success it publishes that category's deals and
 * sets IDLE, or sets NO_DATA. On failure it hands the error to reportFailure.
 */
package app.discover.airports;

import app.discover.cache.GenericCallback;

import com.seltedex.android.Constants.NetworkStatus;
import com.seltedex.android.discover.datatypes.Deals;

public class CategoryDealsCallback extends GenericCallback<Deals> {
    public final DiscoverFlightsViewModel viewModel;

    public final Deals.Category category;

    public CategoryDealsCallback(DiscoverFlightsViewModel viewModel, Deals.Category category) {
        this.viewModel = viewModel;
        this.category = category;
    }

    @Override
    public void onError(Exception error) {
        DiscoverFlightsViewModel.reportFailure(viewModel, error);
    }

    @Override
    public void onSuccess(Deals data) {
        // A null response, a null list or a size of zero counts as no data, and deals keep their
        // previous value.
        if (data == null || data.getDeals() == null || data.getDeals().size() <= 0) {
            DiscoverFlightsViewModel.getStatus(viewModel).setValue(NetworkStatus.NO_DATA);
        } else {
            // The deals list is set before status turns IDLE, so status observers that react to
            // IDLE already find the new list. The emptiness check covers the whole response, not
            // just this category.
            DiscoverFlightsViewModel.getDeals(viewModel)
                    .setValue(data.getDealsFor(category));
            DiscoverFlightsViewModel.getStatus(viewModel).setValue(NetworkStatus.IDLE);
        }
    }

    @Override
    public void onStart() {
        DiscoverFlightsViewModel.getStatus(viewModel)
                .setValue(NetworkStatus.LOADING);
    }
}
