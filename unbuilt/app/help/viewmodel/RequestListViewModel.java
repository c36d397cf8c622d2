package app.help.viewmodel;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;

import b.o.q_2;
import b.o.z;

import f.i.d.f_2;

import j.e.b.i_2;

import zendesk.support.ProviderStore;
import zendesk.support.Request;
import zendesk.support.Support;

/**
 * State for the request list page; progress starts shown and both empty and error start hidden.
 */
public final class RequestListViewModel extends z {
    public ObservableArrayList<Request> requests = new ObservableArrayList<>();
    public q_2<Request> openRequestEvent = new q_2<>();
    public ObservableBoolean emptyStateVisible = new ObservableBoolean(false);
    public ObservableBoolean progressVisible = new ObservableBoolean(true);
    public ObservableBoolean errorVisible = new ObservableBoolean(false);

    public final void openRequest(Request request) {
        i_2.b(request, "request");
        // Emitted as a one-off event so the fragment opens each tapped request once.
        this.openRequestEvent.b(request);
    }

    public final ObservableBoolean getErrorVisible() {
        return errorVisible;
    }

    public final ObservableBoolean getEmptyStateVisible() {
        return this.emptyStateVisible;
    }

    public final ObservableBoolean getProgressVisible() {
        return progressVisible;
    }

    public final ObservableArrayList<Request> getRequests() {
        return this.requests;
    }

    public final q_2<Request> getOpenRequestEvent() {
        return this.openRequestEvent;
    }

    public final void loadRequests() {
        ProviderStore store = Support.INSTANCE.provider();
        if (store != null) {
            // Called on every fragment start; each call clears and refills the list when it
            // succeeds.
            store.requestProvider().getAllRequests((f_2) new RequestListCallback(this));
        } else {
            i_2.a();
            throw null;
        }
    }
}
