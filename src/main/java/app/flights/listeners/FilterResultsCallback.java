package app.flights.listeners;

import app.api.request.ApiRequest;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.ui.AutoCompleteAdapter;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Takes the list of suggestions fetched by an {@link ApiRequest}
 * and copies it into the supplied filter results, then releases the latch.
 */
public class FilterResultsCallback implements ApiRequest.Callback<List<AutoCompleteAdapter.Suggestion>> {
    public final LocationSuggestionAdapter.LocationSuggestionFilter owner;
    // Filter.FilterResults is visible only inside a Filter, so the owner fills it.
    public final Object filterResults;
    public final CountDownLatch latch;

    public FilterResultsCallback(LocationSuggestionAdapter.LocationSuggestionFilter filter, Object orig, CountDownLatch latch) {
        this.owner = filter;
        this.filterResults = orig;
        this.latch = latch;
    }

    /**
     * The latch must be released on failure too, or the filtering thread waiting on it blocks
     * forever; results stay empty.
     */
    @Override
    public void onError(Exception e) {
        NewRelicHelper.Companion.recordException(e);
        latch.countDown();
    }

    @Override
    public void onSuccess(List<AutoCompleteAdapter.Suggestion> value) {
        owner.setResults(filterResults, value);
        latch.countDown();
    }
}
