/*
 * Holds the support requests and the flags that the list layout binds to. loadRequests starts an
 * asynchronous fetch whose RequestListCallback refills the list and sets the flags. openRequest
 * posts a tapped request on a LiveData event.
 */
package app.help.viewmodel;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zendesk.service.ZendeskCallback;

import kotlin.jvm.internal.Intrinsics;

import zendesk.support.ProviderStore;
import zendesk.support.Request;
import zendesk.support.Support;

public final class RequestListViewModel extends ViewModel {
    public ObservableArrayList<Request> requests = new ObservableArrayList<>();
    public MutableLiveData<Request> openRequestEvent = new MutableLiveData<>();
    public ObservableBoolean emptyStateVisible = new ObservableBoolean(false);
    /**
     * Starts as true, so the progress indicator shows until the first callback clears it.
     */
    public ObservableBoolean progressVisible = new ObservableBoolean(true);
    public ObservableBoolean errorVisible = new ObservableBoolean(false);

    public final void openRequest(Request request) {
        Intrinsics.checkParameterIsNotNull(request, "request");
        // postValue hands the request to observers on the main thread. Two posts before delivery
        // leave only the second.
        this.openRequestEvent.postValue(request);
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

    public final MutableLiveData<Request> getOpenRequestEvent() {
        return this.openRequestEvent;
    }

    /**
     * There is no emptiness check, so each call fetches again and the callback replaces the list.
     */
    public final void loadRequests() {
        ProviderStore store = Support.INSTANCE.provider();
        // A null Support provider makes this throw a NullPointerException instead of setting the
        // error flag.
        if (store != null) {
            store.requestProvider().getAllRequests((ZendeskCallback) new RequestListCallback(this));
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
