/*
 * Receives the user's request list for RequestListViewModel. On success it replaces the observable
 * list, shows the empty state only when zero requests arrived, and hides progress. On error it
 * hides progress, shows the error and records an exception.
 */
package app.help.viewmodel;

import androidx.databinding.ObservableArrayList;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import zendesk.support.Request;

public final class RequestListCallback extends ZendeskCallback<List<? extends Request>> {
    public final RequestListViewModel viewModel;

    @Override
    public void onError(ErrorResponse errorResponse) {
        this.viewModel.getProgressVisible().set(false);
        this.viewModel.getErrorVisible().set(true);
        NewRelicHelper.Companion.recordException(new Exception("Request List: " + (errorResponse != null ? errorResponse.getReason() : null)
                + " " + (errorResponse != null ? errorResponse.getResponseBody() : null)));
    }

    @Override
    public void onSuccess(List<? extends Request> list) {
        // Clearing before adding makes each successful fetch replace the list. A null result still
        // clears it and then throws.
        this.viewModel.getRequests().clear();
        ObservableArrayList<Request> requests = this.viewModel.getRequests();
        if (list != null) {
            requests.addAll(list);
            // With three requests this sets false; with an empty list it sets true, so the empty
            // state shows.
            this.viewModel.getEmptyStateVisible().set(list.isEmpty());
            this.viewModel.getProgressVisible().set(false);
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public RequestListCallback(RequestListViewModel requestListViewModel) {
        this.viewModel = requestListViewModel;
    }
}
