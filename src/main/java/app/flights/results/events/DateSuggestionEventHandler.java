/*
 * Passes every web event it receives straight to the date-suggestion view model, which does all
 * parsing and state updates in handleSuggestionsResponse.
 */
package app.flights.results.events;

import com.seltedex.android.flights.viewmodels.DateSuggestionViewModel_MWeb;
import com.seltedex.android.web.HipJSEventHandler;

import f.e.a.web.event.EventMessage;

public class DateSuggestionEventHandler implements HipJSEventHandler.EventListener {
    public final DateSuggestionViewModel_MWeb viewModel;

    public DateSuggestionEventHandler(DateSuggestionViewModel_MWeb viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onEvent(EventMessage event) {
        viewModel.handleSuggestionsResponse(event);
    }
}
