/*
 * Builds DiscoverViewModel's favorite-destinations list from a loaded autocomplete store. Each
 * valid favorite whose destination is Locatable and whose type is not dismissed becomes a
 * suggestion, in store order. The resulting list replaces the view model's favorite destinations.
 */
package app.discover.airports;

import app.discover.autocomplete2.AutoCompleteItem;
import app.discover.autocomplete2.AutoCompleteStore;
import app.discover.autocomplete2.DiscoveryFavorite;
import app.discover.common.Locatable;
import app.discover.adapter.AutocorrectAdapter;
import app.discover.cache.empty.EmptyCacheCallback;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteResultListener extends EmptyCacheCallback {

    public final DiscoverViewModel viewModel;

    public AutoCompleteResultListener(DiscoverViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public void onStoreLoaded(AutoCompleteStore data) {
        List<AutocorrectAdapter.Suggestion> destinations = new ArrayList<>();

        for(DiscoveryFavorite favorite: data.getValidFavorites()) {
            AutoCompleteItem entry = favorite.getDestination();
            // A null or non-Locatable destination is skipped, since the suggestion needs a
            // Locatable place.
            if(entry != null && entry instanceof Locatable && !viewModel.isDismissed(entry.getDestinationType().getType()))
                destinations.add(new AutocorrectAdapter.Suggestion(entry.getDestinationType(), (Locatable) entry));
        }
        DiscoverViewModel.getFavoriteDestinations(viewModel).setValue(destinations);
    }
}
