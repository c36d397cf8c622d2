/*
 * Fragment that loads fare alerts through loader 25 and publishes LOADING, COMPLETED or
 * ERROR_NO_NETWORK through an observable value. It then shows either an empty view or a list.
 * Preview mode passes a three-item cap to the adapter and shows a view-all card when more alerts
 * exist. newInstance builds the full-list mode, which hides the title, renames the action bar and
 * reloads on every resume. onCreate registers the loader, onViewCreated and onResume force loads,
 * and onLoadFinished keeps only DalneLix items before choosing which view to show.
 */
package com.seltedex.android.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.flights.farealerts.data.DalneLix;
import com.seltedex.android.home.data.DashboardViewModel;

import app.base.BaseFragment;
import app.dalnelix.ui.DalneLixAdapter;
import app.dalnelix.ui.DalneLixLoader;
import app.discover.common.callback.ValueConsumer;
import app.discover.common.observable.FilteredValue;
import app.account.LoadingStateObserver;
import app.account.ViewMoreListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FareAlertsFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<List> {

    /**
     * Passed to the adapter as its item cap and compared with the alert count to decide whether
     * the view-all card appears.
     */
    public final int previewCount = 3;
    public RecyclerView recyclerView;
    public DalneLixAdapter adapter;

    public BaseActivity activity2;
    /**
     * True only when the arguments say so, as newInstance does; a fragment created without
     * arguments stays in preview mode.
     */
    public boolean showAll = false;
    /**
     * Set when forceLoad throws IllegalStateException and consumed in onCreate, which forces one
     * load after registering the loader.
     */
    public boolean reloadPending = false;

    public View emptyView;
    public View listContainer;
    public View viewAllCard;
    public View titleView;

    public final ArrayList<DalneLix> fareAlerts = new ArrayList<>();
    /**
     * Starts as LOADING so observers attached before the first load finishes see a loading state.
     */
    public FilteredValue<DashboardViewModel.LOADING_STATE> loadingState = new FilteredValue(DashboardViewModel.LOADING_STATE.LOADING);
    public View loadingSpinner;
    public View rootView;

    public FareAlertsFragment() {
    }

    public static FilteredValue getLoadingState(FareAlertsFragment fragment) {
        return fragment.loadingState;
    }

    public static BaseActivity getHostActivity(FareAlertsFragment fragment) {
        return fragment.activity2;
    }

    public static FareAlertsFragment newInstance() {
        FareAlertsFragment fragment = new FareAlertsFragment();
        Bundle args = new Bundle();
        args.putBoolean("show_all_fare_alerts", true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here; updateActionBar uses it, so it is null before onCreate runs.
        activity2 = (BaseActivity) this.getActivity();
        Bundle args = this.getArguments();
        if (args != null) {
            this.showAll = args.getBoolean("show_all_fare_alerts", false);
        }
        // Loader id 25 is also used by loadFareAlerts and the pending reload below, so all three
        // must change together.
        this.getLoaderManager().initLoader(25, (Bundle) null, (LoaderManager.LoaderCallbacks) this);
        if (this.reloadPending) {
            this.getLoaderManager().getLoader(25).forceLoad();
            this.reloadPending = false;
        }

        this.setHasOptionsMenu(true);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return new DalneLixLoader(this.getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears the menu so the host's items are not shown while this fragment is visible.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_fare_alerts, container, false);
        loadingSpinner = view.findViewById(R.id.loading_spinner);
        rootView = view.findViewById(R.id.root);
        emptyView = view.findViewById(R.id.fare_alerts_empty);
        listContainer = view.findViewById(R.id.fare_alerts_container);
        titleView = view.findViewById(R.id.fragment_title);
        viewAllCard = view.findViewById(R.id.view_all_cardview);


        recyclerView = view.findViewById(R.id.fare_alerts_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        adapter = new DalneLixAdapter(this.getActivity());
        // The preview cap is set in both modes; the showAll flag is handed to the adapter
        // separately in showFareAlerts.
        adapter.setMaxItems(previewCount);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the full list reloads on resume, so returning to it refreshes the alerts.
        if (showAll){
            loadFareAlerts();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadFareAlerts();
    }

    @Override
    public void updateActionBar() {
        super.updateActionBar();
        if (this.showAll) {
            this.activity2.setupActionBar();
            this.activity2.setTitle(this.activity2.getString(R.string.label_fare_alerts));
        }
    }

    public void loadFareAlerts() {
        // Each reload resets the state to LOADING first, so observers see LOADING followed by
        // COMPLETED or ERROR_NO_NETWORK.
        this.loadingState.setValue(DashboardViewModel.LOADING_STATE.LOADING);

        try {
            getLoaderManager().getLoader(25).forceLoad();
        } catch (IllegalStateException e) {
            // the loader can't be reloaded right now; onCreate reloads it when this flag is set
            this.reloadPending = true;
        }
    }

    public final void showEmptyState() {
        listContainer.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public final void showFareAlerts() {
        // In full-list mode the title comes from the action bar, set in updateActionBar, so the
        // in-layout title is hidden.
        titleView.setVisibility(showAll ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        listContainer.setVisibility(View.VISIBLE);

        // Example: in preview mode 5 alerts give 5 > 3, so the card shows; 3 alerts keep it
        // hidden; the full list never shows it.
        boolean more = !showAll && fareAlerts.size() > previewCount;

        if (more){
            viewAllCard.setVisibility(View.VISIBLE);
            View viewAllButton = viewAllCard.findViewById(R.id.view_more_button);
            viewAllButton.setOnClickListener(new ViewMoreListener(this));
        } else {
            viewAllCard.setVisibility(View.GONE);
        }

        adapter.setAlerts(fareAlerts);
        adapter.setShowAll(showAll);
        // The adapter is attached again on every successful load, after its alerts and mode have
        // been set.
        recyclerView.setAdapter(adapter);
    }

    public void stopObserving() {
        this.loadingState.removeObservers(this);
    }

    public void observeLoadingState(ValueConsumer<DashboardViewModel.LOADING_STATE> consumer) {
        // Observers are bound to this fragment as owner, so stopObserving removes all of them
        // together.
        this.loadingState.observe(this, new LoadingStateObserver(this, consumer));
    }

    @Override
    public void onLoadFinished(Loader loader, List data) {
        // A null result means ERROR_NO_NETWORK, while an empty list still counts as COMPLETED.
        if (data == null) {
            this.loadingState.setValue(DashboardViewModel.LOADING_STATE.ERROR_NO_NETWORK);
        } else {
            this.loadingState.setValue(DashboardViewModel.LOADING_STATE.COMPLETED);
        }

        // Cleared before refilling so repeated loads replace the list instead of adding to it.
        fareAlerts.clear();

        if (data != null){
            Iterator iterator = data.iterator();

            while(iterator.hasNext()) {
                Object obj = iterator.next();
                // Items that are not DalneLix are skipped silently.
                if (obj instanceof DalneLix) {
                    fareAlerts.add((DalneLix) obj);
                }
            }
        }

        // The spinner is hidden and the content shown for errors as well as success.
        loadingSpinner.setVisibility(View.GONE);
        rootView.setVisibility(View.VISIBLE);

        // A null result or a list with no DalneLix items both end in the empty state.
        if (fareAlerts.isEmpty()) {
            showEmptyState();
        } else {
            showFareAlerts();
        }
    }

    @Override
    public void onLoaderReset(Loader<List> loader) {
    }
}
