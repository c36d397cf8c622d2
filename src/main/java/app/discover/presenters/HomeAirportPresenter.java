/*
 * Runs the departure airport picker. The constructor wires four callbacks onto a DestinationView
 * model, for picked airports, the home airport, suggestion listings and loading visibility, then
 * hides the keyboard and logs the screen event. Search view actions reach the model, and a picked
 * airport comes back through DepartureAirportCallback to applyAirport.
 */
package app.discover.presenters;

import android.view.View;
import android.widget.AdapterView;

import app.analytics.events.AnalyticsHelper;
import app.discover.adapter.AutocorrectAdapter;
import app.discover.presenter.DestinationView;
import app.ui.callbacks.SearchViewListener;
import app.discover.departure.AirportView;
import com.seltedex.android.discover.datatypes.DepartureAirport;
import com.seltedex.android.ui.AutoCompleteAdapter;

import java.util.ArrayList;

public class HomeAirportPresenter extends BasePresenter implements SearchViewListener {
    public AirportView view;
    public DestinationView model;

    public HomeAirportPresenter(AirportView view, DestinationView model) {
        // Only the model receives the lifecycle calls from BasePresenter.
        super(model);
        this.view = view;
        this.model = model;
        this.model.addListing(new DepartureAirportCallback(this));
        this.model.fetchHomeAirport(new HomeAirportCallback(this));
        this.model.fetchListings(new SuggestionsCallback(this));
        this.model.observeLoading(new VisibilityCallback(this));
        this.model.hideKeyboard();
        AnalyticsHelper.Companion.trackEvent("discover_home_editairport");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is cast to AutocorrectAdapter, so any other adapter type throws
        // ClassCastException; a null adapter skips the selection.
        AutoCompleteAdapter adapter = (AutocorrectAdapter) parent.getAdapter();
        if (adapter != null) {
            model.selectSuggestion((AutocorrectAdapter.Suggestion) adapter.getItem(position));
        }
    }

    @Override
    public void hideKeyboard() {
        // Empties the view's airport list before the model refreshes, so stale airports are not
        // shown meanwhile.
        view.setAirports(new ArrayList());
        model.refreshData();
    }

    @Override
    public void setSearchEnabled(boolean enabled) {
        model.setSearchEnabled(enabled);
    }

    @Override
    public String getQuery() {
        // The query text is the home airport's name, so getHomeAirport must return non-null here.
        return model.getHomeAirport().getName();
    }

    @Override
    public void onSearchClosed() {
        model.clearSearch();
    }

    public final void applyAirport(DepartureAirport airport) {
        // The airport is saved with the view's context before the view and analytics see it. The
        // event flag is true when the airport's city equals the home airport's city id.
        airport.save(view.getContext());
        view.onDepartureAirportSelected(airport);
        AnalyticsHelper.Companion.trackEvent("discover_home_editairport_picked", "is_same_as_home_airport", airport.getCity().equals(model.getHomeAirport().getCityId()));
        // The screen is left through a simulated back press only when the model's isFavorited
        // returns false.
        if (!model.isFavorited()) {
            view.getActivity().onBackPressed();
        }
    }

    public static void selectAirport(HomeAirportPresenter presenter, DepartureAirport airport) {
        presenter.applyAirport(airport);
    }

    public static AirportView getView(HomeAirportPresenter presenter) {
        return presenter.view;
    }
}
