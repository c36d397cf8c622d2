/*
 * Applies a holidays response to ListingsViewModel only when it holds at least one holiday, so a
 * null or empty response keeps the previous listings. Errors are only recorded with
 * NewRelicHelper.
 */
package app.discover.airports;

import app.api.request.ApiRequest;
import app.discover.model.HolidayList;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

public class ListingsResponseHandler implements ApiRequest.Callback<HolidayList> {
    public final ListingsViewModel viewModel;

    public ListingsResponseHandler(ListingsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(Exception error) {
        NewRelicHelper.Companion.recordException(error);
    }

    @Override
    public void onSuccess(HolidayList data) {
        if (data != null && data.getHolidayCount() > 0) {
            viewModel.listings.setValue(data);
        }
    }
}
