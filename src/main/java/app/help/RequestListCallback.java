/*
 * Keeps the RequestListFragment's adapter in step with an observable request list. Only insertions
 * are acted on, and each one replaces the adapter's entire list with a snapshot of the current
 * contents.
 */
package app.help;

import androidx.databinding.ObservableList;

import zendesk.support.Request;

public final class RequestListCallback extends ObservableList.OnListChangedCallback<ObservableList<Request>> {
    public final RequestListFragment fragment;

    public RequestListCallback(RequestListFragment requestListFragment) {
        this.fragment = requestListFragment;
    }

    @Override
    public void onItemRangeInserted(ObservableList<Request> sender, int start, int count) {
        // The whole list is copied whatever the range: inserting 3 items at index 10 of a now
        // 13-item list still passes all 13. A null sender passes null.
        RequestListFragment.getAdapter(this.fragment).setRequests(sender != null ? kotlin.collections.CollectionsKt.toList((Iterable) sender) : null);
    }

    @Override
    public void onChanged(ObservableList<Request> sender) {
    }

    @Override
    public void onItemRangeChanged(ObservableList<Request> sender, int start, int count) {
    }

    @Override
    public void onItemRangeMoved(ObservableList<Request> sender, int fromPosition, int toPosition, int itemCount) {
    }

    @Override
    public void onItemRangeRemoved(ObservableList<Request> sender, int start, int count) {
    }
}
