package app.flights.results.events;

import com.seltedex.android.flights.viewmodels.DateSuggestionViewModel_MWeb;

import app.api.callback.Callback;

/**
 * Rebuilds the web state and pushes it into the date suggestion view model.
 */
public class DateSuggestionRefreshCallback implements Callback {
    public final DateSuggestionViewModel_MWeb viewModel;

    public DateSuggestionRefreshCallback(DateSuggestionViewModel_MWeb viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onCall() {
        DateSuggestionViewModel_MWeb.getWebState(viewModel).b(viewModel.buildWebState());
    }
}
