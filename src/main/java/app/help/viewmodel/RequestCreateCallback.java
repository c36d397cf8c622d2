/*
 * Reports the outcome of a request-creation call to CategoryViewModel. It posts -1 on its result
 * event for an error and 1 for success, and clears the loading flag in both cases.
 */
package app.help.viewmodel;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import zendesk.support.Request;

public final class RequestCreateCallback extends ZendeskCallback<Request> {
    public final CategoryViewModel viewModel;

    @Override
    public void onError(ErrorResponse errorResponse) {
        // A null errorResponse yields "null null" after the prefix, because concatenating null
        // gives the text "null".
        NewRelicHelper.Companion.recordException(new Exception("Request create error: " + (errorResponse != null ? errorResponse.getReason() : null)
                + " " + (errorResponse != null ? errorResponse.getResponseBody() : null)));
        // Observers of the result event tell the outcomes apart by these values: -1 for an error
        // and 1 for success.
        this.viewModel.getResultEvent().postValue(Integer.valueOf(-1));
        this.viewModel.getLoading().set(false);
    }

    @Override
    public void onSuccess(Request request) {
        this.viewModel.getResultEvent().postValue(Integer.valueOf(1));
        this.viewModel.getLoading().set(false);
    }

    public RequestCreateCallback(CategoryViewModel categoryViewModel) {
        this.viewModel = categoryViewModel;
    }
}
