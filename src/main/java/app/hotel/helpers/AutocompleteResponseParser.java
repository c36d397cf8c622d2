/*
 * Turns an autocomplete JSON response into location suggestions. For each endpoint name held by
 * the parent request, it reads the array of that name under the response's endpoints object. It
 * maps every element to a LocationSuggestion with a display name, a country code and coordinates.
 * Any exception stops parsing and is recorded, and the suggestions collected so far are still
 * returned.
 */
package app.hotel.helpers;

import android.os.Bundle;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.ui.AutoCompleteAdapter;

import app.api.request.AutoCompleteRequest;
import app.hotels.booking.LocationSuggestionAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutocompleteResponseParser extends AutoCompleteRequest {
    @Override
    public List<AutoCompleteAdapter.Suggestion> parseResponse(final JSONObject response,
                                                              final Bundle extras) throws Exception {
        final List<AutoCompleteAdapter.Suggestion> suggestions = new ArrayList<AutoCompleteAdapter.Suggestion>();
        try {

            final JSONObject endpoints = response.getJSONObject(
                    "endpoints");
            for (final String autocompleteType : this.endpoints) {
                final JSONArray autocompleteResponse = endpoints.getJSONArray(
                        autocompleteType);
                if (autocompleteResponse != null) {
                    for (int i = 0; i < autocompleteResponse.length(); i++) {
                        final JSONObject suggestion = autocompleteResponse.getJSONObject(i);
                        // A missing lat or lon becomes Double.MIN_VALUE, the smallest positive
                        // double, not zero, so readers of these suggestions see that value when no
                        // coordinate was given.
                        final double responseLatitude = suggestion.optDouble("lat", Double.MIN_VALUE);
                        final double responseLongitude = suggestion.optDouble("lon", Double.MIN_VALUE);
                        suggestions.add(new LocationSuggestionAdapter.LocationSuggestion(suggestion.optString("display_name"),
                                suggestion.optString("country_code"),
                                responseLatitude, responseLongitude));
                    }
                }
            }
        } catch (final Exception e) {
            NewRelicHelper.Companion.recordException(e);
        }
        return suggestions;
    }
}
