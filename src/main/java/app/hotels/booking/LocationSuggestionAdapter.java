/*
 * Autocomplete adapter whose filter turns typed text into location suggestions in one of three
 * ways. Text starting with '>' is left to the base filter. Empty text lists recently used
 * locations read from a content provider. Other text goes to a remote autocomplete request for
 * cities and stations; the filtering thread blocks on a latch until LocationResultCallback fills
 * the results. An optional "my location" entry is put first in the empty case, and when the
 * lowercased text starts with a localized prefix.
 */
package app.hotels.booking;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import app.api.request.ApiRequest;
import app.hotel.helpers.AutocompleteResponseParser;
import app.hotels.recentlocations.RecentLocationsContract;
import app.search.carform.keys.AbstractLocationAdapter;

import com.seltedex.android.R;
import com.seltedex.android.hotels.provider.locations.HotelSearchLocationsProvider;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.ui.AutoCompleteAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

public class LocationSuggestionAdapter extends AbstractLocationAdapter<LocationSuggestionAdapter.LocationSuggestion> {

    public final Context context;
    /**
     * Checked on each filtering pass, so a change takes effect on the next pass.
     */
    public boolean includeMyLocation;

    public LocationSuggestionAdapter(Context context, boolean includeMyLocation) {
        super(context, R.layout.row_location_suggestion);
        this.context = context;
        this.includeMyLocation = includeMyLocation;
    }


    @Override
    public AutoCompleteAdapter.SuggestionFilter createFilter() {
        return new LocationFilter();
    }

    /** Suggestion with a location's coordinates **/
    public static class LocationSuggestion extends AutoCompleteAdapter.Suggestion {
        /**
         * The "my location" entries carry Double.MIN_VALUE, the smallest positive double, in both
         * fields instead of a real position.
         */
        public final double latitude;
        public final double longitude;

        public LocationSuggestion(String name, String subtext, double latitude, double longitude) {
            super(name, subtext);
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /** Location Filter **/
    class LocationFilter extends AutoCompleteAdapter.SuggestionFilter {

        /** Results type that LocationResultCallback, outside Filter, may fill. */
        class Results extends FilterResults {
        }

        @SuppressWarnings("unchecked")
        @Override
        public FilterResults performFiltering(CharSequence constraint) {

            if (constraint != null && constraint.length() > 0 && constraint.charAt(0) == '>') {
                return super.performFiltering(constraint);
            }

            // Regular suggestions:
            Results results = new Results();
            if (constraint == null || constraint.length() == 0) {
                //show recent items
                setSearchActive(LocationSuggestionAdapter.this, true);
                ContentResolver resolver = context.getContentResolver();

                List<LocationSuggestion> suggestions = new ArrayList<LocationSuggestion>();
                String[] cols = new String[] { "name", "lat", "lon" };
                // Holds the provider class's lock during the query, excluding any other code that
                // synchronizes on that class.
                synchronized (HotelSearchLocationsProvider.class) {
            	    Cursor cursor = null;
                    try {
                        // The column order in cols fixes the indices read below: 0 name, 1 lat, 2
                        // lon; the subtext is left empty.
                        cursor = resolver.query(RecentLocationsContract.CONTENT_URI, cols, null, null, null);
                        while (cursor.moveToNext()) {
                        	suggestions.add(new LocationSuggestion(
                        			cursor.getString(0),
                        			"",
                        			cursor.getDouble(1),
                        			cursor.getDouble(2)));
                        }
                    } finally {
                   	    // The cursor is closed even when reading a row throws.
                   	    if (null != cursor)
                       	    cursor.close();
                    }
                }
                if (includeMyLocation) {
                    // Inserted at index 0 so it heads the recent list.
                    suggestions.add(0, new LocationSuggestion(
                            context.getString(R.string.label_my_location), "",
                            Double.MIN_VALUE, Double.MIN_VALUE));
                }
                results.count = suggestions.size();
                results.values = suggestions;
                return results;
            }

            // Hides the header with this list, despite the setter's name.
            setSearchBusy(LocationSuggestionAdapter.this, false);

            List<LocationSuggestion> suggestions = Collections
                    .synchronizedList(new ArrayList<LocationSuggestion>());

            // Lowercased with the default locale before it is compared with the localized prefix;
            // the request below still sends the original text.
            final String lowerConstraint = constraint.toString().toLowerCase(Locale.getDefault());
            if (includeMyLocation && lowerConstraint.startsWith(context.getString(R.string._my))) {
                suggestions.add(
                        new LocationSuggestion(
                                context.getString(R.string.label_my_location), "",
                                Double.MIN_VALUE, Double.MIN_VALUE));
            }
            
            // Count 1, so a single onSuccess or onError call releases the wait.
            final CountDownLatch latch = new CountDownLatch(1);
            
            final ApiRequest<List<AutoCompleteAdapter.Suggestion>> request;
            request = new AutocompleteResponseParser();
        
            //just fetch from cloud
            String[] acceptTypes = new String[2];
            acceptTypes[0] = "city";
            acceptTypes[1] = "station";
            
            Bundle params = new Bundle();
            params.putString("q", constraint.toString());
            params.putStringArray("endpoints", acceptTypes);
            // The callback only ever writes into results; the "my location" suggestion added
            // above is placed ahead of its entries once the request completes.
            request.fetch(params, new LocationResultCallback(this, results, latch));


            // We wait for the async request to complete.
            try {
                // Waits with no timeout. On interruption it logs the exception and goes on with
                // whatever the callback has written, possibly nothing.
                latch.await();
            } catch (InterruptedException e) {
                NewRelicHelper.Companion.recordException(e);
            }

            // A new list is built only when a "my location" entry exists: that entry first, then
            // the fetched entries, so 1 plus 5 gives count 6. After an error only the entry
            // remains. Otherwise the results stay as the callback left them.
            if (!suggestions.isEmpty()) {
                List<Object> merged = new ArrayList<Object>(suggestions);
                if (results.values instanceof List) {
                    merged.addAll((List<?>) results.values);
                }
                results.values = merged;
                results.count = merged.size();
            }

            return results;
        }
    }

    /**
     * Both helpers choose the header shown with this filtering's list and return the value passed in.
     */
    public static boolean setSearchActive(LocationSuggestionAdapter adapter, boolean b) {
        adapter.postHeader(b);
        return b;
    }
    public static boolean setSearchBusy(LocationSuggestionAdapter adapter, boolean b) {
        adapter.postHeader(b);
        return b;
    }

}
