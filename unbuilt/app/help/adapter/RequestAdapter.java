package app.help.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import b.k.g_2;

import app.help.viewmodel.RequestListViewModel;

import j.e.b.i_2;

import java.util.List;

import zendesk.support.Request;

/**
 * Row adapter for support requests; every row uses the single layout given at construction.
 */
public final class RequestAdapter extends RecyclerView.Adapter<RequestAdapter.RequestViewHolder> {
    public final int layoutId;
    public List<? extends Request> requests;
    public final RequestListViewModel viewModel;

    /**
     * Replaces the whole list and redraws all rows; a null list shows no rows.
     */
    public final void setRequests(List<? extends Request> list) {
        this.requests = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        List<? extends Request> list = this.requests;
        if (list == null) {
            return 0;
        }
        if (list != null) {
            return list.size();
        }
        i_2.a();
        throw null;
    }

    /**
     * The view type is the layout resource itself, so onCreateViewHolder can inflate it directly.
     */
    @Override
    public int getItemViewType(int i) {
        return this.layoutId;
    }

    @Override
    public RequestViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        i_2.b(viewGroup, "parent");
        // Here the view type passed in is the layout id returned by getItemViewType.
        ViewDataBinding binding = g_2.a(LayoutInflater.from(viewGroup.getContext()), i, viewGroup, false);
        i_2.a(binding, "binding");
        return new RequestViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RequestViewHolder requestViewHolder, int i) {
        i_2.b(requestViewHolder, "holder");
        List<? extends Request> list = this.requests;
        if (list != null) {
            // Relies on the position being below getItemCount; a list swapped without notify could
            // overrun.
            Request request = list.get(i);
            requestViewHolder.bind(this.viewModel, request);
            return;
        }
        i_2.a();
        throw null;
    }

    public RequestAdapter(int i, RequestListViewModel requestListViewModel) {
        i_2.b(requestListViewModel, "viewModel");
        this.layoutId = i;
        this.viewModel = requestListViewModel;
    }

    public static final class RequestViewHolder extends RecyclerView.ViewHolder {
        public final ViewDataBinding binding;

        public final void bind(RequestListViewModel requestListViewModel, Request request) {
            i_2.b(requestListViewModel, "viewModel");
            i_2.b(request, "request");
            // binding variable ids of the row layout
            this.binding.setVariable(14, requestListViewModel);
            this.binding.setVariable(3, request);
            // Binds immediately so a recycled row never shows the previous request for a frame.
            this.binding.executePendingBindings();
        }


        public RequestViewHolder(ViewDataBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            i_2.b(viewDataBinding, "binding");
            this.binding = viewDataBinding;
        }

    }
}
