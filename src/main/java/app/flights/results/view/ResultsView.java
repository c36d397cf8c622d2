/*
 * Declares what a flight results screen must offer. Boolean setters toggle the loading, refreshing
 * and empty states. Observe methods take a ValueConsumer for titles, counts, favorites, filters,
 * searches, sorts and bridge messages. Show methods push a value onto the screen.
 */
package app.flights.results.view;

import androidx.core.util.Pair;

import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.data.models.SelectedFilters;
import com.seltedex.android.flights.data.sorts.FlightSort_MWeb;

import app.discover.common.callback.ValueConsumer;
import app.discover.common.observable.ObservableValue;
import f.e.a.web.HipBridge;

import java.util.HashMap;
import java.util.LinkedHashMap;

public interface ResultsView extends ResultsActions {
    void setLoading(boolean loading);
    void setRefreshing(boolean refreshing);
    void setEmpty(boolean empty);

    void observeUpdates(ValueConsumer<String> callback);

    void observeIdNames(ValueConsumer<HashMap<Integer, String>> callback);
    void observeTitle(ValueConsumer<String> callback);
    /**
     * The count can be read synchronously here, or received through observeCount.
     */
    int getResultCount();
    void observeCount(ValueConsumer<Integer> callback);
    void observeFavorite(ValueConsumer<Boolean> callback);

    /**
     * observeResults and observeState take raw-typed consumers, so the compiler does not check the
     * values they are handed.
     */
    void observeResults(ValueConsumer callback);
    void observeState(ValueConsumer<Pair> callback);
    void observeRefreshing(ValueConsumer<Boolean> callback);

    void observeNewSearch(ValueConsumer<FlightSearch> callback);
    void observeFlightSearch(ValueConsumer<FlightSearch> callback);
    void observeMessages(ValueConsumer<HipBridge> callback);

    /**
     * Filters and sort each pair an observe method with a show method, which keeps listening for a
     * value separate from displaying it.
     */
    void observeFilters(ValueConsumer<SelectedFilters> callback);
    void showFilters(SelectedFilters selectedFilters);

    void showFlightSearch(FlightSearch searchModel);

    void reset();

    /**
     * Sort options are the only data exposed as an ObservableValue. LinkedHashMap keeps the
     * options in insertion order for display.
     */
    ObservableValue<LinkedHashMap<Integer, String>> getSortOptions();
    void showSortOptions(LinkedHashMap<Integer, String> options);
    void observeSort(ValueConsumer<FlightSort_MWeb> callback);
    void showSort(FlightSort_MWeb sort);
}
