/*
 * Feeds support requests into a RecyclerView, one data-bound row per request, and passes both the
 * request and the list view model to each row. The list arrives through setRequests, and every row
 * inflates the single layout given to the constructor.
 */
package app.help.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;

import app.help.viewmodel.RequestListViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import zendesk.support.Request;

public final class RequestAdapter extends RecyclerView.Adapter<RequestAdapter.RequestViewHolder> {
    public final int layoutId;
    public List<? extends Request> requests;
    public final RequestListViewModel viewModel;

    /**
     * Stores the caller's list reference itself and redraws all rows. Later changes to that list
     * show only after another notify call.
     */
    public final void setRequests(List<? extends Request> list) {
        this.requests = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter stays empty until setRequests is called.
        List<? extends Request> list = this.requests;
        if (list == null) {
            return 0;
        }
        if (list != null) {
            return list.size();
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public int getItemViewType(int i) {
        // Returning the layout id as the view type makes RecyclerView hand it back to
        // onCreateViewHolder as the resource to inflate.
        return this.layoutId;
    }

    @Override
    public RequestViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        // The view type i is the layout id from getItemViewType.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), i, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(binding, "binding");
        return new RequestViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RequestViewHolder requestViewHolder, int i) {
        Intrinsics.checkParameterIsNotNull(requestViewHolder, "holder");
        List<? extends Request> list = this.requests;
        // The list is non-null whenever binding happens, because RecyclerView asks for positions
        // only when getItemCount is above zero.
        if (list != null) {
            Request request = list.get(i);
            requestViewHolder.bind(this.viewModel, request);
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public RequestAdapter(int i, RequestListViewModel requestListViewModel) {
        Intrinsics.checkParameterIsNotNull(requestListViewModel, "viewModel");
        this.layoutId = i;
        this.viewModel = requestListViewModel;
    }

    public static final class RequestViewHolder extends RecyclerView.ViewHolder {
        public final ViewDataBinding binding;

        public final void bind(RequestListViewModel requestListViewModel, Request request) {
            Intrinsics.checkParameterIsNotNull(requestListViewModel, "viewModel");
            Intrinsics.checkParameterIsNotNull(request, "request");
            // binding variable ids of the row layout
            this.binding.setVariable(14, requestListViewModel);
            this.binding.setVariable(3, request);
            // Forces the new values into the views now, so the row is laid out with its content
            // instead of waiting for the next frame.
            this.binding.executePendingBindings();
        }


        public RequestViewHolder(ViewDataBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            Intrinsics.checkParameterIsNotNull(viewDataBinding, "binding");
            this.binding = viewDataBinding;
        }

    }
}
