package app.help.viewmodel;

import androidx.databinding.ObservableArrayList;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import f.i.d.a_2;
import f.i.d.f_2;

import j.e.b.i_2;

import java.util.List;

import zendesk.support.Request;

/**
 * Receives the user's requests and updates the list and the empty, progress and error flags.
 */
public final class RequestListCallback extends f_2<List<? extends Request>> {
    public final RequestListViewModel viewModel;

    @Override
    public void onError(a_2 errorResponse) {
        this.viewModel.getProgressVisible().set(false);
        this.viewModel.getErrorVisible().set(true);
        NewRelicHelper.tracker.recordException(new Exception("Request List: " + (errorResponse != null ? errorResponse.b() : null)
                + " " + (errorResponse != null ? errorResponse.d() : null)));
    }

    @Override
    public void onSuccess(List<? extends Request> list) {
        // Clears first so each reload replaces the list; the cleared and refilled list also
        // triggers the fragment's change callback.
        this.viewModel.getRequests().clear();
        ObservableArrayList<Request> requests = this.viewModel.getRequests();
        if (list != null) {
            requests.addAll(list);
            // The empty state follows only the latest result; errorVisible is not reset here.
            this.viewModel.getEmptyStateVisible().set(list.isEmpty());
            this.viewModel.getProgressVisible().set(false);
            return;
        }
        i_2.a();
        throw null;
    }

    public RequestListCallback(RequestListViewModel requestListViewModel) {
        this.viewModel = requestListViewModel;
    }
}
