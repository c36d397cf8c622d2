/*
 * Shows the requests held by RequestListViewModel in a RecyclerView. onCreate gets the view model,
 * builds a RequestAdapter around it, registers a change callback on its requests list and observes
 * its open-request event. onCreateView inflates the layout, binds the view model and attaches the
 * adapter, and onStart asks the view model to load requests. onCreate must run first, because the
 * later steps read fields it sets and throw if they are still null. onDestroy removes the list
 * callback that onCreate registered.
 */
package app.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModel;

import com.seltedex.android.R;

import app.base.BaseFragment;
import app.databinding.ListSectionBinding;
import app.help.adapter.RequestAdapter;
import app.help.viewmodel.RequestListViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class RequestListFragment extends BaseFragment {
    public RequestListViewModel requestListViewModel;
    public RequestAdapter adapter;
    public HashMap viewCache;
    private RequestListCallback requestListCallback;

    /**
     * Static accessor that throws instead of returning null when called before onCreate has built
     * the adapter.
     */
    public static final RequestAdapter getAdapter(RequestListFragment fragment) {
        RequestAdapter requestAdapter = fragment.adapter;
        if (requestAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        return requestAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
        // and its requests list come back after a configuration change.
        ViewModel viewModel = ViewModelProviders.of(this).get(RequestListViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProviders.of(th…istViewModel::class.java)");
        this.requestListViewModel = (RequestListViewModel) viewModel;
        RequestListViewModel listViewModel = this.requestListViewModel;
        if (listViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("requestListViewModel");
            throw null;
        }
        // The adapter is built here rather than in onCreateView, so it outlives view recreation.
        // The row layout id it gets also serves as its single view type.
        this.adapter = new RequestAdapter(R.layout.row_request_list, listViewModel);
        listViewModel = this.requestListViewModel;
        if (listViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("requestListViewModel");
            throw null;
        }
        // The callback is kept in a field so that onDestroy can remove this exact instance;
        // removing a newly built one would leave this one registered.
        this.requestListCallback = new RequestListCallback(this);
        listViewModel.getRequests().addOnListChangedCallback(this.requestListCallback);
        listViewModel = this.requestListViewModel;
        if (listViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("requestListViewModel");
            throw null;
        }
        // observe(this, ...) ties delivery to this fragment's lifecycle, so the observer gets no
        // events once the fragment is destroyed.
        listViewModel.getOpenRequestEvent().observe(this, new RequestObserver(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        ListSectionBinding binding = (ListSectionBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_ticket_list, container, false);
        Intrinsics.checkExpressionValueIsNotNull(binding, "binding");
        RequestListViewModel listViewModel = this.requestListViewModel;
        if (listViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("requestListViewModel");
            throw null;
        }
        binding.setListModel(listViewModel);
        View findViewById = binding.getRoot().findViewById(R.id.request_recycler_view);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "binding.root.findViewByI…id.request_recycler_view)");
        RecyclerView recyclerView = (RecyclerView) findViewById;
        RequestAdapter requestAdapter = this.adapter;
        if (requestAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        recyclerView.setAdapter(requestAdapter);
        // Without a lifecycle owner, LiveData expressions in the bound layout would not update.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        RequestListViewModel listViewModel = this.requestListViewModel;
        if (listViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("requestListViewModel");
            throw null;
        }
        // This runs on every start, so each return to the fragment issues a fresh fetch, and the
        // callback's clear-then-add replaces the list.
        listViewModel.loadRequests();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onDestroy() {
        RequestListViewModel listViewModel = this.requestListViewModel;
        // The null checks keep onDestroy from throwing if onCreate never got as far as assigning
        // these fields.
        if (listViewModel != null && this.requestListCallback != null) {
            listViewModel.getRequests().removeOnListChangedCallback(this.requestListCallback);
        }
        super.onDestroy();
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
