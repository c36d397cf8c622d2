/*
 * Autocomplete adapter for locations. Its filter runs on Filter's worker thread: an empty query
 * reads saved recent names from RecentLocationsProvider, departures when cityOnly and destinations
 * otherwise, and falls back to the nearby suggestions list when none are found. A non-empty query
 * calls the autocomplete API and blocks on a latch until FilterResultsCallback fills the results.
 * onNearbyAirportsLoaded replaces that fallback list from a NearbyAirports value.
 */
package app.flights.listeners;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.Filter;

import app.api.request.ApiRequest;
import app.recentlocations.DepartureColumns;
import app.recentlocations.DestinationColumns;
import app.flights.search.AutoCompleteResponseParser;
import app.search.carform.keys.AbstractLocationAdapter;
import com.seltedex.android.R;
import com.seltedex.android.discover.datatypes.CityCode;
import com.seltedex.android.discover.datatypes.NearbyAirports;
import com.seltedex.android.flights.data.models.Airport;
import com.seltedex.android.flights.provider.locations.RecentLocationsProvider;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.ui.AutoCompleteAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class LocationSuggestionAdapter extends AbstractLocationAdapter<AutoCompleteAdapter.Suggestion> {

    /**
     * Nearby fallback list; onNearbyAirportsLoaded replaces it rather than merging, and the filter
     * reads it on its worker thread.
     */
    public List<AutoCompleteAdapter.Suggestion> suggestions = new ArrayList<>();
    public final Context context;
    /**
     * Chooses which recent-locations table the empty query reads.
     */
    public final boolean cityOnly;

    public LocationSuggestionAdapter(Context context, boolean cityOnly) {
        super(context, R.layout.row_location_suggestion);
        this.context = context;
        this.cityOnly = cityOnly;
    }

    @Override
    public AutoCompleteAdapter.SuggestionFilter createFilter() {
        return new LocationSuggestionFilter();
    }

    /**
     * Inner, not static, so it reaches the adapter's context, cityOnly and suggestions.
     */
    class LocationSuggestionFilter extends AutoCompleteAdapter.SuggestionFilter {
        /**
         * Copies the fetched suggestions into the given results of performFiltering.
         */
        void setResults(Object results, List<AutoCompleteAdapter.Suggestion> value) {
            ((Filter.FilterResults) results).values = value;
            ((Filter.FilterResults) results).count = value.size();
        }

        @Override
        public Filter.FilterResults performFiltering(CharSequence constraint) {
            // One results object per call; on the API path the callback fills it before the latch
            // is released.
            final Filter.FilterResults results = new Filter.FilterResults();
            if (constraint == null || constraint.length() == 0) {
                // No query yet: offer recent locations, or the nearby suggestions if there are none
                setFilteringFlag(LocationSuggestionAdapter.this, true);
                final ContentResolver resolver = context.getContentResolver();
                List<AutoCompleteAdapter.Suggestion> values = new ArrayList<>();
                Cursor c = null;

                // Locks the provider class, so this read doesn't interleave with other code that
                // synchronizes on the same class.
                synchronized (RecentLocationsProvider.class) {
                    try {
                        if (cityOnly) {
                            // Only the name column is requested, so getString(0) is that name.
                            c = resolver.query(DepartureColumns.CONTENT_URI, new String[]{"name"}, null, null, null);
                        } else {
                            c = resolver.query(DestinationColumns.CONTENT_URI, new String[]{"name"}, null, null, null);
                        }
                        // A null cursor throws here and is caught, which leaves values empty.
                        while (c.moveToNext()) {
                            values.add(new AutoCompleteAdapter.Suggestion(c.getString(0)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Reached whether or not the query threw, because the catch swallows the
                    // exception.
                    if (c != null) {
                        c.close();
                    }
                }

                // Nearby entries are used only when no recent names were found, e.g. 0 recents and
                // 3 nearby entries give 3 results.
                if (values.size() == 0 && getSuggestions(LocationSuggestionAdapter.this) != null) {
                    values.addAll(getSuggestions(LocationSuggestionAdapter.this));
                }

                results.count = values.size();
                results.values = values;
                return results;
            } else {

                // Both helpers choose this list's header; only the empty-query list shows one.
                setFilteringState(LocationSuggestionAdapter.this, false);
                // A count of one means a single onSuccess or onError call ends the wait.
                final CountDownLatch latch = new CountDownLatch(1);
                final String[] endpoints = new String[]{"citycode", "station", "city"};
                final ApiRequest<List<AutoCompleteAdapter.Suggestion>> api = new AutoCompleteResponseParser();
                final Bundle args = new Bundle();
                args.putString("q", constraint.toString());
                args.putStringArray("endpoints", endpoints);
                // onSuccess fills these results through setResults; onError leaves them empty with
                // count 0.
                api.fetch(args, new FilterResultsCallback(this, results, latch));

                // Wait for the request to fill in the results
                try {
                    // Blocks this worker thread, not the UI thread, until the callback counts
                    // down.
                    latch.await();
                } catch (InterruptedException e) {
                    // On interrupt the results are returned as they stand, possibly still empty.
                    NewRelicHelper.Companion.recordException(e);
                }

                return results;
            }
        }
    }

    /**
     * The new list is used from the next empty-query filtering onward.
     */
    public void onNearbyAirportsLoaded(NearbyAirports nearby) {
        this.suggestions = buildSuggestions(nearby);
        notifyDataSetChanged();
    }

    /**
     * City-code suggestions come first, then one per airport, e.g. 1 city code and 2 airports give
     * 3 suggestions. A null argument gives an empty list, and getAirports must be non-null.
     */
    public final List<AutoCompleteAdapter.Suggestion> buildSuggestions(NearbyAirports nearby) {
        ArrayList<AutoCompleteAdapter.Suggestion> result = new ArrayList<>();

        if (nearby == null) {
            return result;
        }

        if (nearby.getCityCodes() != null) {
            Iterator<?> iter = nearby.getCityCodes().values().iterator();
            if (iter != null) {
                while (iter.hasNext()) {
                    Object obj = iter.next();
                    try {
                        // A value that isn't a CityCode fails the cast and falls back to its
                        // toString text.
                        result.add(new AutoCompleteAdapter.Suggestion(((CityCode) obj).getCode()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        result.add(new AutoCompleteAdapter.Suggestion(obj.toString()));
                    }
                }
            }
        }

        for (Airport airport : nearby.getAirports()) {
            result.add(new AutoCompleteAdapter.Suggestion(airport.getCode()));
        }

        return result;
    }

    /**
     * Posts the header flag to the adapter and returns the same value.
     */
    public static boolean setFilteringFlag(LocationSuggestionAdapter adapter, boolean value) {
        adapter.postHeader(value);
        return value;
    }

    public static boolean setFilteringState(LocationSuggestionAdapter adapter, boolean value) {
        adapter.postHeader(value);
        return value;
    }

    /**
     * Static accessor used by the inner filter; it returns the live list.
     */
    public static List getSuggestions(LocationSuggestionAdapter adapter) {
        return adapter.suggestions;
    }
}
