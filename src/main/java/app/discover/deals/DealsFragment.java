/*
 * Shows one category of flight deals in a list, driven by a presenter that sends results back
 * through callback objects in this package. newInstance stores the departure airport and category
 * in the arguments, and onCreate reads them and builds the presenter. onCreateView needs that
 * presenter: it registers every callback on it and only then calls setCategory. The callback and
 * listener classes reach the adapter, status view and activity through the static accessors here.
 * Retry and airport changes go back to the same presenter through setCategory and
 * setDepartureAirport.
 */
package app.discover.deals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.discover.adapter.DealAdapter;
import app.discover.departure.ChangeAirportFragment;
import app.discover.airports.DiscoverFlightsViewModel;
import app.discover.presenter.DealsView;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.Constants;
import com.seltedex.android.R;
import com.seltedex.android.discover.datatypes.Deals;
import com.seltedex.android.discover.datatypes.DepartureAirport;
import com.seltedex.android.discover.views.DiscoverStatusView;

import java.util.ArrayList;

public class DealsFragment extends BaseFragment {

    public DealsView presenter;
    public DepartureAirport departureAirport;
    /**
     * The default is replaced in onCreate by the argument value, which is null if the arguments
     * hold no "category" entry.
     */
    public Deals.Category category = Deals.Category.BEST;

    public DealAdapter adapter;
    public DiscoverStatusView statusView;

    public static DealAdapter getAdapter(DealsFragment fragment) {
        return fragment.adapter;
    }

    public static BaseActivity getSearchContext(DealsFragment fragment) {
        return fragment.activity;
    }

    public static BaseActivity getDealsActivity(DealsFragment fragment) {
        return fragment.activity;
    }

    public static BaseActivity getFormHost(DealsFragment fragment) {
        return fragment.activity;
    }

    public static DiscoverStatusView getStatusView(DealsFragment fragment) {
        return fragment.statusView;
    }

    /**
     * The "departure_airport" and "category" keys must match the ones onCreate reads; the Bundle
     * set with setArguments is kept when the system re-creates the fragment, which plain fields
     * are not.
     */
    public static DealsFragment newInstance(DepartureAirport airport, Deals.Category category) {
        DealsFragment fragment = new DealsFragment();
        Bundle args = new Bundle();
        args.putParcelable("departure_airport", airport);
        args.putSerializable("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires creation through newInstance; without arguments getArguments returns null and
        // the next line throws.
        Bundle args = getArguments();
        category = (Deals.Category) args.getSerializable("category");

        departureAirport = args.getParcelable("departure_airport");
        presenter = new DiscoverFlightsViewModel(departureAirport);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_discover_deals, container, false);

        RecyclerView dealsList = (RecyclerView) root.findViewById(R.id.deals_list);
        dealsList.setLayoutManager(new LinearLayoutManager(getContext()));

        statusView = (DiscoverStatusView) root.findViewById(R.id.deals_loading);

        // The list starts empty; DealsLoadCallback later passes the loaded deals to setDeals.
        adapter = new DealAdapter(new ArrayList<>(), getContext(),
                new FlightDealClickListener(this), new FlightResultClickListener(this));
        adapter.setMarginRes(getContext(), R.dimen.themesPageCardMargin);

        dealsList.setAdapter(adapter);

        // Every callback is registered before setCategory is called at the end, so any result it
        // produces already has a receiver.
        presenter.fetchDeals(new DealsLoadCallback(this));
        presenter.fetchFlightSearch(new SearchSelectCallback(this));
        presenter.fetchDealData(new SearchFormCallback(this));
        presenter.observeStatus(new NetworkStatusCallback(this));
        presenter.fetchDepartureAirport(new AirportSelectCallback(this));

        // Each status gets its own text and action: NO_DATA offers changing the departure airport,
        // ERROR offers a retry that requests the current category again.
        statusView.setStatusMessage(Constants.NetworkStatus.NO_DATA,
                activity.getString(R.string.label_flight_deals_none_found));
        statusView.setStatusActionRes(Constants.NetworkStatus.NO_DATA,
                R.string.discover_change_departure_airport_text, new ChangeAirportClickListener(this));

        statusView.setStatusAction(Constants.NetworkStatus.ERROR,
                activity.getString(R.string.discover_try_again_action_label),
                new RetryClickListener(this));

        presenter.setCategory(category);

        return root;

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAdapter();
    }

    public void showAirportPicker() {
        ChangeAirportFragment fragment = new ChangeAirportFragment();
        activity.showFragment(fragment);
    }

    /**
     * adapter stays null until onCreateView runs, while onResume and the pager's page-change
     * listener both call this, so the check skips the refresh in that case.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the presenter is told; this fragment's departureAirport field keeps its argument value.
     */
    public void updateAirport(DepartureAirport departureAirport) {
        presenter.setDepartureAirport(departureAirport);
    }
}
