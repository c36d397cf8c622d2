/*
 * On each call, sets the date-suggestion view model's bridge as the value of its web state, so
 * anything watching that state is handed the bridge.
 */
package app.flights.results.events;

import com.seltedex.android.flights.viewmodels.DateSuggestionViewModel_MWeb;

import app.discover.common.callback.Action2;

public class DateSuggestionRefreshCallback implements Action2 {
    public final DateSuggestionViewModel_MWeb viewModel;

    public DateSuggestionRefreshCallback(DateSuggestionViewModel_MWeb viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onCall() {
        DateSuggestionViewModel_MWeb.getWebState(viewModel).setValue(viewModel.getBridge());
    }
}
