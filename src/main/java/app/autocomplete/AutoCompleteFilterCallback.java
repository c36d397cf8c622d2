/*
 * Takes the suggestion list from an API request, keeps only the entries the filter's airport
 * predicate accepts, and passes them to the filter along with the stored results object. Both the
 * success path and the error path count down the latch, so a thread waiting on it is released
 * whether the request succeeds or fails.
 */
package app.autocomplete;

import android.widget.Filter;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.ui.AutoCompleteAdapter;

import app.api.request.ApiRequest;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class AutoCompleteFilterCallback implements ApiRequest.Callback<List<? extends AutoCompleteAdapter.Suggestion>> {
    public final LocationSuggestionAdapter.LocationFilter filter;
    public final Object results;
    public final CountDownLatch latch;

    public AutoCompleteFilterCallback(LocationSuggestionAdapter.LocationFilter locationFilter, Object filterResults, CountDownLatch countDownLatch) {
        this.filter = locationFilter;
        this.results = filterResults;
        this.latch = countDownLatch;
    }

    @Override
    public void onSuccess(List<? extends AutoCompleteAdapter.Suggestion> data) {
        Function1 airportPredicate = this.filter.getAirportPredicate();
        Collection destination = new ArrayList();
        for (Object element : data) {
            if (((Boolean) airportPredicate.invoke(element)).booleanValue()) {
                destination.add(element);
            }
        }
        List result = (List) destination;
        this.filter.setResults(this.results, result);
        // The latch is released only after setResults, so a thread waiting on it finds the
        // filtered list already stored.
        this.latch.countDown();
    }

    @Override
    public void onError(Exception e) {
        NewRelicHelper.Companion.recordException(e);
        this.latch.countDown();
    }
}
