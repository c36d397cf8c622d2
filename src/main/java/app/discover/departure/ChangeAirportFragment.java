/*
 * Screen for choosing a departure airport: it shows the home airport saved in preferences, a list
 * of suggested airports and a search field. A HomeAirportPresenter built around an
 * AirportPresenter drives the screen through the AirportView callbacks, pushing list items,
 * visibility and a new home airport back into it. The public fields and static accessors let
 * separate listener classes read and change the fragment's views and search state. onCreate must
 * run before onCreateView, because the view setup uses the home airport and host activity that
 * onCreate stores.
 */
package app.discover.departure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;
import com.seltedex.android.discover.datatypes.DepartureAirport;
import com.seltedex.android.discover.datatypes.HomeAirport;

import app.discover.adapter.AutocorrectAdapter;
import app.discover.airports.AirportPresenter;
import app.ui.callbacks.SearchViewListener;
import app.discover.listeners.DiscoverSearchFragment;
import app.discover.presenters.HomeAirportPresenter;

import java.util.List;

public class ChangeAirportFragment extends DiscoverSearchFragment implements AirportView {
    public SearchViewListener presenter;
    public ViewGroup homeAirportContainer;
    public ViewGroup nearbyAirportContainer;
    public ImageView homeAirportArrow;
    public TextView nearbyTextView;
    public ViewGroup homeAirportSelectionContainer;
    public AutocorrectAdapter airportAdapter;
    public HomeAirport homeAirport;
    /**
     * True while the user is in search mode; onBackPressed uses it to turn a back press into a
     * search reset instead of leaving the screen.
     */
    public boolean searching = false;
    /**
     * Last visibility given to the nearby-airport container, seeded in setupAirportList from the
     * inflated layout and updated by applyVisibility.
     */
    public int visibilityState;

    /**
     * Set only when the host activity implements AirportSelectionListener; otherwise it stays null
     * and selections are not reported.
     */
    public AirportSelectionListener listener;

    public View rootView;

    public BaseActivity baseActivity;

    public static SearchViewListener getPresenter(ChangeAirportFragment fragment) {
        return fragment.presenter;
    }

    public static boolean isSearching(ChangeAirportFragment fragment) {
        return fragment.searching;
    }

    public static ViewGroup getHomeAirportSelectionContainer(ChangeAirportFragment fragment) {
        return fragment.homeAirportSelectionContainer;
    }

    public static AutocorrectAdapter getAirportAdapter(ChangeAirportFragment fragment) {
        return fragment.airportAdapter;
    }

    public static TextView getNearbyTextView(ChangeAirportFragment fragment) {
        return fragment.nearbyTextView;
    }

    public static int getVisibilityState(ChangeAirportFragment fragment) {
        return fragment.visibilityState;
    }

    /**
     * Returns the value just stored, so a caller can assign and test the flag in one expression.
     */
    public static boolean setSearching(ChangeAirportFragment fragment, boolean searching) {
        fragment.searching = searching;
        return searching;
    }

    //region Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseActivity = (BaseActivity) getActivity();

        if(getActivity() instanceof AirportSelectionListener){
            listener = (AirportSelectionListener) getActivity();
        }
        homeAirport = HomeAirport.fromPreferences(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_change_departure_airport, container, false);

        homeAirportContainer = (ViewGroup) rootView.findViewById(R.id.home_airport_container);
        homeAirportArrow = (ImageView) rootView.findViewById(R.id.home_airport_drawable_right);
        nearbyTextView = (TextView) rootView.findViewById(R.id.discover_nearby_text_view);
        homeAirportSelectionContainer = (ViewGroup) rootView.findViewById(R.id.home_airport_selection_container);
        nearbyAirportContainer = (ViewGroup) rootView.findViewById(R.id.nearby_airport_container);
        // The presenter gets the home airport read from preferences again rather than the field
        // loaded in onCreate.
        presenter = new HomeAirportPresenter(this, new AirportPresenter(HomeAirport.fromPreferences(getContext())));
        // Must follow the lookup of nearbyAirportContainer, because setupAirportList reads that
        // container's visibility.
        setupAirportList();

        setNavigationEnabled(true);
        setCustomView(rootView);

        View result = super.onCreateView(inflater, container, savedInstanceState);

        // Runs only after super.onCreateView returns; bindSearchField works on getSearchEditText
        // from the base class, and bindHomeAirport fills the home airport views from the field set
        // in onCreate.
        setupListeners2();

        return result;
    }

    @Override
    public boolean onBackPressed() {
        // Returning true tells the caller the back press was consumed; false leaves normal back
        // handling to it.
        if(searching){
            resetSearch();
            return true;
        }
        return false;
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onPause(){
        super.onPause();
        // presenter is created in onCreateView, so these forwarding calls rely on the view having
        // been created.
        presenter.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    //endregion

    public interface AirportSelectionListener {
        void onAirportSelected(DepartureAirport airport);
    }

    //region Logic

    public void resetSearch(){
        // Clears the query, shows the home airport selection again and leaves search mode.
        getSearchEditText().setText(null);
        getSearchEditText().setHint(R.string.discover_destination_airport_hint);
        homeAirportSelectionContainer.setVisibility(View.VISIBLE);
        searching = false;
    }

    public final void bindSearchField() {
        getSearchEditText().setHint(R.string.discover_departure_airport_hint);
        getSearchEditText().addTextChangedListener(new SearchTextWatcher(this)) ;
    }

    public void setupAirportList(){
        ListView listView = (ListView) rootView.findViewById(R.id.discover_change_airport_list);
        // The adapter gets this fragment, the activity and the two keys as listed; item clicks go
        // through SearchResultClickListener.
        airportAdapter = new NearbyAirportAdapter(this, baseActivity, new String[]{"citycode", "station"});
        listView.setAdapter(airportAdapter);
        listView.setOnItemClickListener(new SearchResultClickListener(this));
        visibilityState = nearbyAirportContainer.getVisibility();
    }

    public void setupListeners2(){
        bindHomeAirport();
        bindSearchField();
    }

    public final void bindArrowClick(){
        homeAirportArrow.setOnClickListener(new SearchFieldClickListener(this));
    }

    public final void bindHomeAirport(){
        bindArrowClick();
        showHomeAirport(homeAirport);
        homeAirportContainer.setOnClickListener(new SearchFieldClickListener(this));
    }

    public void showHomeAirport(HomeAirport airport) {
        // Views are looked up inside rootView on each call, so onCreateView must have run; code
        // and name come from the argument, not the homeAirport field.
        TextView airportCodeView = (TextView) rootView.findViewById(R.id.nearby_code);
        TextView airportNameView = (TextView) rootView.findViewById(R.id.discover_nearby_airport);
        airportCodeView.setText(airport.getCityId());
        airportNameView.setText(airport.getName());
    }

    //endregion

    //region Bindings

    @Override
    public void setNearbyVisibility(int visibility) {
        nearbyAirportContainer.setVisibility(visibility);
    }

    @Override
    public void applyVisibility(int visibility) {
        // Stored before the container changes, so getVisibilityState reports the new value.
        visibilityState = visibility;

        setNearbyVisibility(visibility);
    }


    @Override
    public void setAirports(List<AutocorrectAdapter.Suggestion> airports) {
        airportAdapter.setItems(airports);
    }

    @Override
    public void onDepartureAirportSelected(DepartureAirport airport) {
        if(listener != null){
            listener.onAirportSelected(airport);
        }
    }

    @Override
    public void setHomeAirport(HomeAirport homeAirport) {
        // Leaves search mode, stores and shows the new airport, drops focus from its container,
        // then starts the discover load for it through the application class.
        searching = false;
        this.homeAirport = homeAirport;
        showHomeAirport(this.homeAirport);
        homeAirportContainer.clearFocus();
        SeltedexApplication.startDiscoverLoad(homeAirport);
    }


    //endregion
}
