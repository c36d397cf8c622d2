/*
 * Queries the autocomplete endpoint with a search term and a comma-joined list of endpoint names,
 * then flattens the response's per-endpoint arrays into one suggestion list. buildUrl also stores
 * the requested endpoints in a field. parseResponse reads four arrays in a fixed order, maps each
 * DestinationType to a model class through classFor, and builds every item with its own plain
 * Gson. getGson returns null.
 */
package app.api.request;

import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.discover.datatypes.DestinationType;
import com.seltedex.android.discover.datatypes.autocomplete.AutoCompleteCityCode;
import com.seltedex.android.discover.datatypes.autocomplete.AutoCompleteDestination;
import com.seltedex.android.discover.datatypes.autocomplete.AutoCompleteStation;
import com.seltedex.android.discover.datatypes.autocomplete.AutoCompleteTheme;
import com.seltedex.android.ui.AutoCompleteAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.discover.adapter.AutocorrectAdapter;
import app.discover.common.Locatable;

public class AutoCompleteRequest extends ApiRequest<List<AutoCompleteAdapter.Suggestion>> {

  /**
   * Set by buildUrl from the extras. It is null until buildUrl runs, or when the extras hold no
   * endpoints array.
   */
  public String[] endpoints;

  @Override
  public String buildUrl(Bundle extraData) {

    String q = extraData.getString("q");
    endpoints = extraData.getStringArray("endpoints");

    Uri.Builder builder  = new Uri.Builder();

    builder.scheme(SeltedexApplication.dataStore.getScheme())
    .encodedAuthority(SeltedexApplication.dataStore.getHost())
    .encodedPath("/api/autocomplete2");

    builder.appendQueryParameter("q", q);
    builder.appendQueryParameter("endpoints", joinEndpoints(endpoints));


    return builder.build().toString();
  }

  /**
   * Appends each name followed by a comma, then drops the final comma; for example
   * {"theme","station"} gives "theme,station". A null or empty array gives an empty string, and a
   * null entry is appended as the text "null".
   */
  public final String joinEndpoints(String[] endpoints) {
    StringBuilder sb = new StringBuilder();
    if (endpoints != null) {
      for (String endpoint : endpoints) {
        sb.append(endpoint);
        sb.append(",");
      }
      if (sb.length() > 0) {
        sb.setLength(sb.length() - 1);
      }
    }
    return sb.toString();
  }

  @Override
  public List<AutoCompleteAdapter.Suggestion> parseResponse(JSONObject response, Bundle extraData) throws Exception {
    List<AutoCompleteAdapter.Suggestion> results = new ArrayList<>();

    JSONObject endpointResults = response.getJSONObject("endpoints");

    // Pop out the arrays
    Map<DestinationType, JSONArray> result_set = new LinkedHashMap<>();
    // LinkedHashMap keeps insertion order, so suggestions come out as destinations, themes,
    // airports, then city codes. optJSONArray gives null for a missing key, and the loop skips
    // that entry.
    result_set.put(DestinationType.DESTINATION, endpointResults.optJSONArray("destination"));
    result_set.put(DestinationType.THEME, endpointResults.optJSONArray("theme"));
    result_set.put(DestinationType.AIRPORT, endpointResults.optJSONArray("station"));
    result_set.put(DestinationType.CITY_CODE, endpointResults.optJSONArray("citycode"));

    Gson gson = new Gson();

    for (Map.Entry<DestinationType, JSONArray> entry : result_set.entrySet()) {
      DestinationType dtype = entry.getKey();
      JSONArray items       = entry.getValue();
      Class hydrate_class = classFor(dtype);

      if (items != null && hydrate_class != null) {

        for (int i = 0; i < items.length(); i++) {
          JSONObject item = items.getJSONObject(i);
          // A station item with no mode counts as an airport; a station with any other mode value
          // is dropped.
          if (hydrate_class != AutoCompleteStation.class ||
              item.optString("mode", "airport").equals("airport")) { // Disallows non-airport stations

            // The object Gson builds must implement Locatable for this cast to succeed.
            AutocorrectAdapter.Suggestion suggestion = new AutocorrectAdapter.Suggestion(dtype,
                (Locatable) gson.fromJson(item.toString(), hydrate_class));
            results.add(suggestion);
          }
        }

      }
    }

    return results;
  }

  /**
   * Returns null for any type outside these four, and parseResponse skips the array for such a
   * type.
   */
  public final Class classFor(DestinationType type) {
    switch (type) {
      case THEME:
        return AutoCompleteTheme.class;
      case AIRPORT:
        return AutoCompleteStation.class;
      case CITY_CODE:
        return AutoCompleteCityCode.class;
      case DESTINATION:
        return AutoCompleteDestination.class;
      default:
        return null;
    }
  }

  /**
   * parseResponse creates its own Gson instead of calling this. PopularDiscoveriesRequest inherits
   * this null.
   */
  @Override public Gson getGson() {
    return null;
  }
}
