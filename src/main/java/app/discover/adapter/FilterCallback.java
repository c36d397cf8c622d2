package app.discover.adapter;

import com.seltedex.android.ui.AutoCompleteAdapter;

import app.api.request.ApiRequest;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Bridges the async autocomplete request to the filter's blocking wait by filling the shared
 * results and releasing the latch.
 */
public class FilterCallback implements ApiRequest.Callback<List<AutoCompleteAdapter.Suggestion>> {

  public final AutocorrectAdapter.AutocorrectFilter filter;
  public final Object results;
  public final CountDownLatch latch;

  public FilterCallback(AutocorrectAdapter.AutocorrectFilter filter,
                        Object results, CountDownLatch latch) {
    this.filter = filter;
    this.results = results;
    this.latch = latch;
  }

  /**
   * Results stay empty on error, so the filter reports no suggestions.
   */
  @Override public void onError(Exception exception) {
    // If an error occurs, simply count this call down and return
    latch.countDown();
  }

  @Override public void onSuccess(List<AutoCompleteAdapter.Suggestion> items) {
    // Record results.values and results.count and count down on the latch
    // A null list throws here before the latch is released, and the waiting filter then never
    // returns.
    filter.fillResults(results, items);
    latch.countDown();
  }
}
