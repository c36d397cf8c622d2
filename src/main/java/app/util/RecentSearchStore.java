/*
 * Persists the latest search and the trips response as strings in the app's shared preferences,
 * and formats a trip's cheapest price.
 */
package app.util;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.history.RecentSearch;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentSearchStore {
  public static void saveRecentSearch(RecentSearch search) {
    // Overwrites the single "most_recent_search" entry, so only the latest search is kept.
    String searchString = search.toJsonString();
    SeltedexApplication.getPrefs().edit().putString(
        "most_recent_search", searchString).apply();
  }

  public static void saveTripsResponse(JSONArray tripsResponse) {
    SeltedexApplication.getPrefs().edit().putString(
        "trips_response", String.valueOf(tripsResponse)).apply();
  }

  public static JSONArray loadTripsResponse() {
    String tripsResponse = SeltedexApplication.getPrefs().getString("trips_response", "{}");
    JSONArray json = new JSONArray();
    // Any parse failure leaves the empty array, including the "{}" default used when nothing is
    // stored, so callers always receive an array.
    try {
      json = JSONArrayInstrumentation.init(tripsResponse);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return json;
  }

  public static String formatCheapestPrice(JSONObject trip) {
    // The price is rounded up to whole units: 12.01 gives 13, shown as "$13" when no currency
    // symbol is present. A missing or zero price gives an empty string.
    int cheapestPrice = (int) Math.ceil(trip.optDouble("cheapest_price", 0.0));
    JSONObject currency = trip.optJSONObject("currency");
    String symbol = "$";
    if (currency != null) {
      symbol = currency.optString("symbol", "$");
    }
    String formattedPrice = cheapestPrice > 0 ? symbol + cheapestPrice : "";
    return formattedPrice;
  }
}
