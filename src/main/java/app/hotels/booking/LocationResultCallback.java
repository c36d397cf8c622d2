/*
 * Request callback that fills a location filter's results and releases the latch the filtering
 * thread waits on.
 */
package app.hotels.booking;

import android.widget.Filter;

import app.api.request.ApiRequest;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.ui.AutoCompleteAdapter;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public class LocationResultCallback implements ApiRequest.Callback<List<AutoCompleteAdapter.Suggestion>> {
	public final LocationSuggestionAdapter.LocationFilter filter;
	public final LocationSuggestionAdapter.LocationFilter.Results results;
	public final CountDownLatch latch;
	public LocationResultCallback(LocationSuggestionAdapter.LocationFilter filter, LocationSuggestionAdapter.LocationFilter.Results results, CountDownLatch latch) {
		this.filter = filter;
		this.results = results;
		this.latch = latch;
	}

	/**
	 * An error is recorded and leaves the results as they were; counting down still lets the
	 * waiting filter return.
	 */
	@Override
	public void onError(Exception e) {
		NewRelicHelper.Companion.recordException(e);
		latch.countDown();
	}

	@Override
	public void onSuccess(List<AutoCompleteAdapter.Suggestion> value) {
		results.values = value;
		results.count = value.size();
		latch.countDown();
	}
}
