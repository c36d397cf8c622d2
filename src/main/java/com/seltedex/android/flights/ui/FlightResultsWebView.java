/*
 * Web view that owns a ResultsView built as a FlightResultsViewModel with flight preferences drawn
 * from the app's shared prefs and experiment manager, and subscribes thirteen callback objects,
 * each given this view, to the view model's observable streams. Most public methods just forward
 * state to the view model, often under names that differ from the view-model method they call. The
 * listener from setListener is only stored; outside code reaches it through the static
 * getListener. initViewModel runs in the constructor, and the forwarding methods use viewModel
 * without a null check, so they rely on that having succeeded.
 */
package com.seltedex.android.flights.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.util.Pair;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.data.models.SelectedFilters;
import com.seltedex.android.flights.data.sorts.FlightSort_MWeb;
import com.seltedex.android.flights.viewmodels.FlightResultsViewModel;
import com.seltedex.android.web.HipWebView;

import app.experiments.ExperimentManager;
import app.flights.listeners.BooleanCallback;
import app.flights.listeners.CityNameMapListener;
import app.flights.listeners.ErrorCallback;
import app.flights.listeners.FiltersChangeListener;
import app.flights.listeners.LoadingStateListener;
import app.flights.listeners.ResultCountListener;
import app.flights.listeners.ResultsStateListener;
import app.flights.listeners.SearchResultsListener;
import app.flights.listeners.SearchSelectionListener;
import app.flights.listeners.SortSelectionListener;
import app.flights.listeners.StringCallback;
import app.flights.listeners.UriPairCallback;
import app.flights.listeners.WebConfigCallback;
import app.flights.results.events.FlightPreferences;
import app.flights.results.view.ResultsActions;
import app.flights.results.view.ResultsView;
import app.util.UnitedAppChecker;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Web view that shows flight results and reports events through {@link FlightResultsListener}.
 */
public class FlightResultsWebView extends HipWebView {

	/** Receives events from the flight results view. */
	public interface FlightResultsListener {
		void onRoutingSelected(Pair model);
		void onFiltersChanged(SelectedFilters state);
		void onSortChanged(FlightSort_MWeb sort);
		void onFlagChanged(Boolean flag);
		void onCountChanged(Integer count);
		void onSelectedRoutingsChanged(HashMap<Integer, String> routings);
		void onSearchChanged(FlightSearch search);
		void onFilterSelected(SelectedFilters state);
		void onSortSelected(FlightSort_MWeb sort);
		void onFlagToggled(Boolean flag);
		void onMessageReceived(String message);
		void onRefresh();
		void onSearchLoaded(FlightSearch search);
		void onError();
	}

	private ResultsView viewModel;

	private FlightResultsListener listener;

	public FlightResultsWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViewModel();
		getContext();
	}

	public static FlightResultsListener getListener(FlightResultsWebView view) {
		return view.listener;
	}

	public void initViewModel() {
		viewModel = new FlightResultsViewModel(
			this,
			new FlightPreferences(SeltedexApplication.getPrefs(), ExperimentManager.getInstance(), new UnitedAppChecker())
		);
		viewModel.observeMessages(new WebConfigCallback(this));
		viewModel.observeNewSearch(new SearchResultsListener(this));
		viewModel.observeFavorite(new LoadingStateListener(this));
		viewModel.observeRefreshing(new ResultsStateListener(this));
		viewModel.observeFlightSearch(new SearchSelectionListener(this));
		viewModel.observeIdNames(new CityNameMapListener(this));
		viewModel.observeCount(new ResultCountListener(this));
		viewModel.observeSort(new SortSelectionListener(this));
		viewModel.observeFilters(new FiltersChangeListener(this));
		viewModel.observeState(new UriPairCallback(this));
		viewModel.observeTitle(new StringCallback(this));
		viewModel.observeUpdates(new ErrorCallback(this));
		viewModel.observeResults(new BooleanCallback(this));
	}

	/**
	 * After this, getListener returns null until setListener is called again, so anything reading
	 * the listener through it must cope with null.
	 */
	public void clearListener() {
		setListener(null);
	}

	public void hide() {
		setVisibility(GONE);
	}

	public int getNumResults() {
		return viewModel.getResultCount();
	}

	/**
	 * Reads the current value of the view model's sort-options holder and casts it to a raw
	 * LinkedHashMap; a null value passes the cast, while a value of another type throws
	 * ClassCastException.
	 */
	public LinkedHashMap getSelectedRoutings() {
		return (LinkedHashMap) viewModel.getSortOptions().getValue();
	}

	/**
	 * Visibility is restored before the search is handed over, so a view hidden by hide()
	 * reappears whenever a new search is set.
	 */
	public void setFlightSearch(FlightSearch search) {
		setVisibility(VISIBLE);
		viewModel.showFlightSearch(search);
	}

	/**
	 * Routings are stored as the view model's sort options, the same holder getSelectedRoutings
	 * reads back.
	 */
	public void setSelectedRoutings(LinkedHashMap<Integer, String> idNames) {
		viewModel.showSortOptions(idNames);
	}

	public void setFilterSelectedWebFunction(SelectedFilters filters) {
		viewModel.showFilters(filters);
	}

	public void setSelectedSortWebFunction(FlightSort_MWeb sort) {
		viewModel.showSort(sort);
	}

	public void setDateSuggestionsOpen(boolean open) {
		viewModel.setRefreshing(open);
	}

	public void setFavoritedSelectedFunction(boolean favorite) {
		viewModel.setLoading(favorite);
	}

	/**
	 * Only true triggers a reset; false does nothing, so passing false cannot undo an earlier
	 * reset.
	 */
	public void setDalneLix(boolean b) {
		if (b) {
			viewModel.reset();
		}
	}

	public void setListener(FlightResultsListener listener) {
		this.listener = listener;
	}

	public void setIsSearchForBusiness(boolean isForBusiness) {
		viewModel.setEmpty(isForBusiness);
	}

	/**
	 * Performs the same view-model reset as setDalneLix(true), but unconditionally.
	 */
	public void reload() {
		viewModel.reset();
	}

	/**
	 * Assigning viewModel to a ResultsActions variable compiles only because ResultsView is a
	 * ResultsActions; the null check lets release be called even if viewModel was never assigned.
	 */
	public void release() {
		final ResultsActions actions = viewModel;
		if(actions != null) actions.refresh();
	}
}
