/*
 * Opens the support library's request conversation screen for each Request it receives.
 */
package app.help;

import android.content.Context;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import zendesk.support.Request;
import zendesk.support.request.RequestActivity;
import zendesk.support.request.RequestUiConfig;

public final class RequestObserver<T> implements Observer<Request> {
    public final RequestListFragment fragment;

    public RequestObserver(RequestListFragment requestListFragment) {
        this.fragment = requestListFragment;
    }

    /**
     * A null request, a null id, or a fragment with no context each throw NullPointerException,
     * checked in that order, before anything is shown.
     */
    @Override
    public final void onChanged(Request request) {
        RequestUiConfig.Builder builder = RequestActivity.builder();
        if (request == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        String id = request.getId();
        if (id == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The builder carries only the request id, and show launches the screen from the
        // fragment's context.
        builder.withRequestId(id);
        Context context = this.fragment.getContext();
        if (context != null) {
            builder.show(context);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
