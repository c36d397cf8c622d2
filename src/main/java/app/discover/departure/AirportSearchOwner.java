/*
 * Builds a search screen with two lists. One list merges recent, favorites and popular suggestion
 * sections, and the other shows results for the typed query. A DiscoverViewModel, held as a
 * ThemeView, is given five listeners that route loaded data and picks back into the fragment
 * through its static helpers. Those helpers fill adapters or open a theme or destination screen.
 * Tapping a row in either list adds that suggestion to the view model. Recent searches are stored
 * in default shared preferences as a JSON list under recentSearchesKey and are read back once when
 * the view is created.
 */
package app.discover.departure;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.discover.datatypes.themes.Theme;
import com.seltedex.android.util.AndroidUtils;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import app.base.CompositeListAdapter;
import app.discover.adapter.AutocorrectAdapter;
import app.discover.airports.DiscoverViewModel;
import app.discover.filters.DiscoverCityFragment;
import app.discover.json.AutoCompleteDeserializer;
import app.discover.listeners.DiscoverSearchFragment;
import app.discover.model.DealData;
import app.discover.presenter.ThemeView;
import app.discover.themes.filters.DiscoverThemesFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * - Provides a search box that accepts city or airport names.
 * - Lists both favorite and popular cities/destinations
 */
public class AirportSearchOwner extends DiscoverSearchFragment implements AdapterView.OnItemClickListener {
  /**
   * Preference key read by loadRecentSearches and written by saveRecentSearches; if it changes,
   * entries saved under the old key are no longer read.
   */
  public String recentSearchesKey = "where_to_recent_searches";
  public ThemeView selectionHandler;

  /**
   * All four adapters are created in onCreateView. The recent, popular and favorites adapters feed
   * mergeList through a CompositeListAdapter, and searchAdapter feeds searchList alone.
   */
  public AutocorrectAdapter searchAdapter;
  public AutocorrectAdapter popularAdapter;
  public AutocorrectAdapter recentAdapter;
  public AutocorrectAdapter favoritesAdapter;

  public ListView mergeList;
  public ListView searchList;

  /**
   * Static helpers let the listener classes in this package, such as DestinationPickListener and
   * ThemeSelectedListener, reach this fragment's adapters, activity and actions.
   */
  public static ListView getSearchList(AirportSearchOwner fragment) {
    return fragment.searchList;
  }

  public static AutocorrectAdapter getSearchAdapter(AirportSearchOwner fragment) {
    return fragment.searchAdapter;
  }

  public static AutocorrectAdapter getPopularAdapter(AirportSearchOwner fragment) {
    return fragment.popularAdapter;
  }

  public static AutocorrectAdapter getRecentAdapter(AirportSearchOwner fragment) {
    return fragment.recentAdapter;
  }

  public static AutocorrectAdapter getFavoritesAdapter(AirportSearchOwner fragment) {
    return fragment.favoritesAdapter;
  }

  public static BaseActivity getHostActivity(AirportSearchOwner fragment) {
    return fragment.activity;
  }

  /**
   * Returns the same activity field as getHostActivity.
   */
  public static BaseActivity getBaseActivity(AirportSearchOwner fragment) {
    return fragment.activity;
  }

  public static void applyListVisible(AirportSearchOwner fragment, boolean isVisible) {
    fragment.setListVisible(isVisible);
  }

  public static void applyTheme(AirportSearchOwner fragment, Theme theme) {
    fragment.selectTheme(theme);
  }

  public static void applyRecentSearches(AirportSearchOwner fragment, List items) {
    fragment.saveRecentSearches(items);
  }

  public static void applyDestination(AirportSearchOwner fragment, DealData deal) {
    fragment.selectDestination(deal);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_where_to_search, container, false);

    mergeList = (ListView) rootView.findViewById(R.id.merge_list);
    searchList = (ListView) rootView.findViewById(R.id.search_list);

    // search types to consider
    String[] filter = new String[]{"theme", "destination",
        "station", "citycode"};

    // The composite shows its sections in the order of the addAdapter calls below: recent, then
    // favorites, then popular.
    CompositeListAdapter adapter = new CompositeListAdapter();

    recentAdapter = createAdapter(activity, activity.getString(R.string.label_header_recent), filter);
    favoritesAdapter = createAdapter(activity, activity.getString(R.string.label_header_favorites), filter);
    popularAdapter = createAdapter(activity, activity.getString(R.string.label_header_popular), filter);
    // A null header means the search list has no header row, so its list positions map straight to
    // items.
    searchAdapter = createAdapter(activity, null, filter);

    adapter.addAdapter(recentAdapter);
    adapter.addAdapter(favoritesAdapter);
    adapter.addAdapter(popularAdapter);

    mergeList.setAdapter(adapter);
    searchList.setAdapter(searchAdapter);

    // Both lists share onItemClick, which reads the item from whichever adapter the tapped list
    // has.
    mergeList.setOnItemClickListener(this);
    searchList.setOnItemClickListener(this);

    setCustomView(rootView);
    setNavigationEnabled(true);
    // The text watcher receives the composite adapter, not searchAdapter.
    setTextWatcher(new AirportSearchTextWatcher(this, adapter));

    // The view model must exist before setupSearchCallbacks registers its listeners and before the
    // stored recent searches are handed to it with setItems.
    selectionHandler = new DiscoverViewModel();
    setupSearchCallbacks(selectionHandler);

    List<AutocorrectAdapter.Suggestion> recentSearches = loadRecentSearches();
    selectionHandler.setItems(recentSearches);
    // Visibility is decided from the composite count right after setup. Listeners such as
    // RecentSearchesLoadedListener can make the list visible later.
    setListVisible(adapter.getCount() > 0);

    // rootView is not returned directly: it is handed to setCustomView, and the superclass builds
    // the view that is returned.
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  /**
   * Every adapter here is a LocationSuggestionAdapter. The context is passed twice, once for the
   * base adapter and once for loading row icons.
   */
  public static AutocorrectAdapter createAdapter(Context ctx, String headerText, String[] typeFilter) {
    return new LocationSuggestionAdapter(ctx, typeFilter, headerText, ctx);
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Adapter adapter = parent.getAdapter();
    AutocorrectAdapter.Suggestion suggestion = (AutocorrectAdapter.Suggestion) adapter.getItem(position);
    selectionHandler.addItem(suggestion);
  }

  /**
   * Each fetch call registers a listener that calls back into this fragment. The destination and
   * theme listeners first call onBackPressed on the activity and then open the new screen.
   */
  public void setupSearchCallbacks(ThemeView view) {
    view.fetchItems(new AirportsLoadedListener(this));
    view.fetchFavoriteItems(new NearbyAirportsLoadedListener(this));
    view.fetchRecentItems(new RecentSearchesLoadedListener(this));
    view.fetchDealData(new DestinationPickListener(this));
    view.fetchTheme(new ThemeSelectedListener(this));
  }

  /**
   * Opens the themes screen for the picked theme through the host activity.
   */
  public final void selectTheme(Theme theme) {
    activity.showFragment(DiscoverThemesFragment.newInstance(theme));
  }

  public final void selectDestination(DealData deal) {
    // Builds the destination screen from the deal's destinations, origin and destination city,
    // using the default theme filters.
    DiscoverCityFragment destinationFragment = DiscoverCityFragment.newInstance(
        deal.getDestinations(), deal.getOrigin(), deal.getDestinationCity(), DiscoverThemesFragment.defaultFilters());
    activity.showFragment(destinationFragment);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Hides the soft keyboard from the search field whenever the fragment pauses.
    AndroidUtils.hideKeyboard(getSearchEditText());
  }

  @Override public void updateActionBar() {
    activity.hideSupportActionBar();
  }

  /**
   * Returns an empty list when nothing is stored. Otherwise the JSON is parsed with
   * AutoCompleteDeserializer registered for Suggestion, and the List<Suggestion> type comes from
   * RecentSearchesTypeToken because a class literal cannot carry the generic type.
   */
  public final List<AutocorrectAdapter.Suggestion> loadRecentSearches() {
    String item = PreferenceManager.getDefaultSharedPreferences(getContext()).getString(recentSearchesKey, null);
    List<AutocorrectAdapter.Suggestion> result = new ArrayList<>();
    if (item != null) {
      GsonBuilder builder = new GsonBuilder();
      builder.registerTypeAdapter(AutocorrectAdapter.Suggestion.class, new AutoCompleteDeserializer());
      Gson gson = builder.create();
      Type listType = new RecentSearchesTypeToken(this).getType();
      result = GsonInstrumentation.fromJson(gson, item, listType);
    }
    return result;
  }

  public final void saveRecentSearches(List<AutocorrectAdapter.Suggestion> items) {
    // Serializes with a plain Gson, with no custom adapter. apply() commits the edit to memory at
    // once and writes it to disk in the background.
    Gson gson = new Gson();
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
    String json = GsonInstrumentation.toJson(gson, items);
    editor.putString(recentSearchesKey, json).apply();
  }

  /**
   * Shows and hides the list of results.
   *
   * @param isVisible true to show it, false to hide it.
   */
  public final void setListVisible(boolean isVisible) {
    // GONE rather than INVISIBLE means the hidden list takes no layout space. Only mergeList
    // changes here; searchList keeps its visibility.
    int visibility = isVisible ? View.VISIBLE : View.GONE;
    mergeList.setVisibility(visibility);
  }
}
