/*
 * Handles an autocomplete response for DiscoverViewModel. On success it publishes the filtered
 * suggestions and sets the network status to IDLE. On error it sets ERROR and leaves the suggested
 * destinations as they were.
 */
package app.discover.airports;

import com.seltedex.android.Constants;
import com.seltedex.android.ui.AutoCompleteAdapter;

import app.discover.adapter.AutocorrectAdapter;
import app.api.request.ApiRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns an autocomplete response into the suggested-destinations list, skipping dismissed types and
 * marking the network state.
 */
public class AutoCompleteErrorListener implements ApiRequest.Callback<List<AutoCompleteAdapter.Suggestion>> {

    public final DiscoverViewModel viewModel;

    public AutoCompleteErrorListener(DiscoverViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(Exception e) {
        DiscoverViewModel.getNetworkStatus(viewModel).setValue(Constants.NetworkStatus.ERROR);
    }

    @Override
    public void onSuccess(List<AutoCompleteAdapter.Suggestion> data) {
        List<AutocorrectAdapter.Suggestion> items = new ArrayList<>();
        for(AutoCompleteAdapter.Suggestion suggestion: data) {
            // Only AutocorrectAdapter suggestions are kept, because they carry a type to check
            // against dismissed types; other entries are dropped, and kept entries stay in
            // response order.
            if(suggestion instanceof AutocorrectAdapter.Suggestion) {
                AutocorrectAdapter.Suggestion entry = (AutocorrectAdapter.Suggestion) suggestion;
                if(!viewModel.isDismissed(entry.getType().getType()))
                    items.add(entry);
            }
        }

        // The list is published before the status turns IDLE, so a status observer already sees
        // the new suggestions.
        DiscoverViewModel.getSuggestedDestinations(viewModel).setValue(items);
        DiscoverViewModel.getNetworkStatus(viewModel).setValue(Constants.NetworkStatus.IDLE);
    }
}
