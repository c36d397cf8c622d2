/*
 * Builds autocomplete suggestions from a response's "endpoints" object, walking the endpoint names
 * held by the request in order and turning each listed place into a suggestion of display name and
 * country code.
 */
package app.flights.search;

import android.os.Bundle;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.ui.AutoCompleteAdapter;

import app.api.request.AutoCompleteRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses JSON responses from the autocomplete endpoints.
 */
public class AutoCompleteResponseParser extends AutoCompleteRequest {
    @Override
    public List<AutoCompleteAdapter.Suggestion> parseResponse(JSONObject response, Bundle context) throws Exception {
        // Suggestions collected before a parsing error are kept: the catch records the exception
        // and the partial list is returned instead of throwing.
        List<AutoCompleteAdapter.Suggestion> results = new ArrayList<>();
        try {
            JSONObject endpoints = response.getJSONObject("endpoints");
            for (String endpoint : this.endpoints) {
                JSONArray places = endpoints.getJSONArray(endpoint);
                if (places != null) {
                    for (int i = 0; i < places.length(); i++) {
                        JSONObject place = places.getJSONObject(i);
                        // optString yields an empty string for a missing key, so a place lacking
                        // either field still produces a suggestion.
                        String displayName = place.optString("display_name");
                        String id = place.optString("country_code");
                        results.add(new AutoCompleteAdapter.Suggestion(displayName, id));
                    }
                }
            }
        } catch (Exception e) {
            NewRelicHelper.Companion.recordException(e);
        }
        return results;
    }
}
