package app.help.viewmodel;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import f.i.d.a_2;
import f.i.d.f_2;

import zendesk.support.Request;

/**
 * Reports ticket creation as 1 for success or -1 for failure through the result event.
 */
public final class RequestCreateCallback extends f_2<Request> {
    public final CategoryViewModel viewModel;

    @Override
    public void onError(a_2 errorResponse) {
        NewRelicHelper.tracker.recordException(new Exception("Request create error: " + (errorResponse != null ? errorResponse.b() : null)
                + " " + (errorResponse != null ? errorResponse.d() : null)));
        this.viewModel.getResultEvent().b(Integer.valueOf(-1));
        this.viewModel.getProgressVisible().set(false);
    }

    @Override
    public void onSuccess(Request request) {
        this.viewModel.getResultEvent().b(Integer.valueOf(1));
        this.viewModel.getProgressVisible().set(false);
    }

    public RequestCreateCallback(CategoryViewModel categoryViewModel) {
        this.viewModel = categoryViewModel;
    }
}
