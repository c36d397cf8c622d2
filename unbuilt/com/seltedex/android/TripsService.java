/*
 * Fetches the user's trips in an intent service: each intent triggers a connectivity check, then a
 * GET request to the trips API with fixed country and language parameters, queued on the app-wide
 * cacheManager. Success and error listeners receive the intent and the caller's ResultReceiver,
 * and offline callers get result code 103 at once. Static fields hold the trip list and a current
 * trip that is loaded lazily from default shared preferences. Private helpers turn parts of a trip
 * JSON object into favorited hotels, saved itineraries, recent searches and filter values, and
 * others pass such data to their stores.
 */
package com.seltedex.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.preference.PreferenceManager;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import com.android.volley.Request;
import app.UrlConstants;
import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;
import com.seltedex.android.flights.data.FlightsRecentSearch;
import com.seltedex.android.flights.data.models.FlightItineraryStore;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.data.models.SavedItinerary;
import com.seltedex.android.flights.data.sorts.FlightSort;
import com.seltedex.android.flights.util.FlightSearchUtils;
import com.seltedex.android.history.RecentSearch;
import com.seltedex.android.history.RecentSearchHistory;
import com.seltedex.android.hotels.data.HotelFavoritesStore;
import com.seltedex.android.hotels.data.HotelsRecentSearch;
import com.seltedex.android.util.BaseIntentService;
import app.util.AppDateFormats;
import com.seltedex.android.util.ErrorReporter;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TripsService extends BaseIntentService
{
  public static String recentSearchesExtra = "recent-searches-extra";
  public static String tripExtra = "trip";
  public static String filterValuesExtra = "filter-values";

  /**
   * Returned by getTrips; null until something assigns it.
   */
  static List<Trip> trips;
  /**
   * Starts null, so the first getDefaultTrip call reads preferences.
   */
  static Trip currentTrip = null;
  /**
   * Preference keys that getDefaultTrip reads.
   */
  static String defaultTripIdKey = "defaultTripId";
  static String defaultTripNameKey = "defaultTripName";

  public TripsService() {
    super("TripsService");
  }

  @Override
  protected void handleIntent(Intent intent) {
    // Every intent fetches trips, whatever its action.
    fetchTrips(intent);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  private void fetchTrips(final Intent intent) {
    // The intent must carry a bundle under bundle_resultReceiver holding a ResultReceiver under
    // resultReceiver; without that bundle the call on the null bundle throws.
    final ResultReceiver resultReceiver = intent.getBundleExtra(
        "bundle_resultReceiver").getParcelable("resultReceiver");

    final ConnectivityManager cm =
    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    // No connectivity service, no active network, or a network that is neither connected nor
    // connecting each counts as offline.
    if (cm == null ||
      cm.getActiveNetworkInfo() == null ||
      !cm.getActiveNetworkInfo().isConnectedOrConnecting()) {
      notifyReceiver(resultReceiver);
      return;
    }

    List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
    params.add(new BasicNameValuePair("country", "US"));
    params.add(new BasicNameValuePair("language", "en"));
    TripsSuccessListener success = new TripsSuccessListener(this, intent, resultReceiver);
    TripsErrorListener error = new TripsErrorListener(this, resultReceiver);
    // The encoded parameters, country=US&language=en, are passed to the request; fetchTrips
    // returns without waiting, and the listeners handle the outcome later.
    TripsRequest request = new TripsRequest(this, Request.Method.GET, UrlConstants.baseUrl + "/api/trips/v1", URLEncodedUtils.format(params, "UTF-8"), success, error);
    SeltedexApplication.cacheManager.add(request);
  }

  public static void trackEvent(String trackingTag, String event, Context context) {
    // Sends the event only when no default trip exists, meaning no trip id in preferences and none
    // set through setCurrentTripId.
    if (getDefaultTrip() == null) {
      final EventProperties params = new EventProperties();
      params.put("source", trackingTag);
      params.put("user_id", SeltedexApplication.getUserId(context));
      AnalyticsHelper.Companion.trackEvent(event, params);
    }
  }

  /**
   * Maps each entry's hotel_id to its id. A JSONException is swallowed, so a failure part way
   * keeps the entries already read; for example, if the third entry lacks id, the map holds the
   * first two.
   */
  private HashMap<String,String> parseFavoritedHotels( JSONObject trip, String tripId) {
    HashMap<String,String> map = new HashMap<String,String>();
    try {
      JSONArray ids = trip.getJSONArray("favorited_hotels");
      for (int i = 0; i < ids.length(); i++) {
        JSONObject hotel = (JSONObject) ids.get(i);
        map.put(hotel.getString("hotel_id"), hotel.getString("id"));
      }
    } catch (JSONException e) {}

    return map;
  }

  private HashMap<String, SavedItinerary> parseFavoritedItineraries(JSONObject trip,
                                                                    String tripId) {
    // Keyed by itinerary id, so a repeated id keeps the later entry; a JSONException returns what
    // was parsed so far.
    HashMap<String, SavedItinerary> map = new HashMap<>();
    try {
      JSONArray ids = trip.getJSONArray("favorited_itins");
      for (int i = 0; i < ids.length(); i++) {
        SavedItinerary itin = SavedItinerary.fromJson(ids.getJSONObject(i), tripId);
        map.put(itin.getId(), itin);
      }
    } catch (JSONException e) {}
    return map;
  }

  private void parseRecentSearches(JSONObject trip, ArrayList<RecentSearch> recentSearches, Trip
          tripData) {
    try {
      JSONArray searches = trip.getJSONArray("recent_searches");
      for (int i = 0; i < searches.length(); i++) {
        JSONObject search = searches.getJSONObject(i);
        String formatedDate = search.getString("last_modified");
        DateFormat df = AppDateFormats.isoDateTime;
        Date date = df.parse(formatedDate);
        long last_modified = date.getTime();
        String search_token = search.getString("search_token");
        String id = search.getString("id");
        JSONArray favorite_ids = search.getJSONArray("favorited_ids");
        HashMap<String, ArrayList> filters = new HashMap<>();
        JSONObject state = search.getJSONObject("state");
        // Only hotel and flight kinds are used; entries of any other kind are skipped.
        if (search.get("search_kind").equals("hotel")) {
          // A missing filters key keeps the map empty, but a filters value that is not an object
          // throws and ends the loop.
          if (state.opt("filters") != null) {
            filters = parseFilters(state.getJSONObject("filters"));
          }
          recentSearches.add(HotelsRecentSearch.fromJson(search, tripData, favorite_ids.length(),
                  filters));
        } else if (search.get("search_kind").equals("flight")) {
          JSONObject sort = null;
          // sorts is read as an array of rows; for example, [[{...}]] selects that first object,
          // while [[]] leaves sort null, so the search falls back to AGONY.
          if (state.optJSONArray("sorts") != null
            && state.getJSONArray("sorts").opt(0) != null) {
            JSONArray sortrow = state.getJSONArray("sorts").getJSONArray(0);
            if (sortrow.length() > 0) {
              sort = (JSONObject) sortrow.get(0);
            }
          }

          // For flights, filters is an array whose first element holds the filter object.
          if (state.optJSONArray("filters") != null && state.getJSONArray("filters").opt(0) != null) {
            filters = parseFilters(state.getJSONArray("filters").getJSONObject(0));
          }

          FlightSort sort_key = FlightSort.AGONY;
          if (sort != null) {
            sort_key = FlightSort.fromJSON(sort);
          }
          FlightSearch flightSearch = FlightSearchUtils.fromJson(search.getJSONObject("search"));
          // Only add this to recent searches if it hasn't expired.
          if (!flightSearch.isExpired()) {
            recentSearches.add(new FlightsRecentSearch(id, last_modified,
                    search_token, tripData, flightSearch, favorite_ids.length(),
                    sort_key, filters));
          }
        }
      }
    } catch (JSONException e) {
      ErrorReporter.report(e);
    } catch (ParseException e) {
      ErrorReporter.report(e);
    }
  }

  /**
   * Flattens each filter key's rows into one list; for example, {"stars":
   * [[{"value":4},{"value":5}],[{"value":3}]]} maps stars to [4, 5, 3]. A key that fails to parse
   * is left out, and the other keys are still read.
   */
  private HashMap<String, ArrayList> parseFilters(JSONObject filtersObj) {
    HashMap<String, ArrayList> map = new HashMap<>();
    Iterator i = filtersObj.keys();
    while (i.hasNext()) {
      String k = (String) i.next();
      try {
        ArrayList filterValues = new ArrayList();
        // The loop collects the values of every row of the filter.
        JSONArray filter = (JSONArray) filtersObj.get(k);
        for (int j = 0; j < filter.length(); j++) {
          JSONArray category = (JSONArray) filter.get(j);
          for (int c = 0; c < category.length(); c++) {
            JSONObject filterobj = category.getJSONObject(c);
            filterValues.add(filterobj.get("value"));
          }
        }
        map.put(k, filterValues);
      } catch (JSONException e) {
      }
    }
    return map;
  }

  /**
   * The three save helpers delegate to their stores: itineraries and hotel favorites are keyed by
   * search token, recent searches by trip id.
   */
  private void saveFlightItineraries(final String searchToken,
                             final HashMap<String, SavedItinerary> sets) {
    FlightItineraryStore.save(searchToken, sets);
  }

  private void saveHotelFavorites(final String searchToken,
                             final HashMap<String, String> hotelIds) {
    HotelFavoritesStore.save(searchToken, hotelIds);
  }

  private void saveRecentSearches(final String tripId,
                                   final ArrayList<RecentSearch> searches) {
    RecentSearchHistory.save(tripId, searches);
  }

  protected void notifyReceiver(ResultReceiver resultReceiver) {
    // Code 103 with an empty bundle is what fetchTrips sends when offline.
    resultReceiver.send(103, Bundle.EMPTY);
  }

  public static List<Trip> getTrips() {
    return trips;
  }

  public static Trip getDefaultTrip() {
    // Preferences are read only while no trip is cached; once a trip is cached, later preference
    // changes are not seen here.
    if (currentTrip == null) {
      SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
              SeltedexApplication.instance);
      String tripId = sharedPreferences.getString(defaultTripIdKey, null);
      // A stored id with no stored name gives a trip named with the literal text NULL.
      String tripTag = sharedPreferences.getString(defaultTripNameKey, "NULL");
      // With no stored id the result stays null, and the next call reads preferences again.
      if (tripId != null) {
        currentTrip = new Trip(tripId, tripTag);
      }
    }
    return currentTrip;
  }

  public static Trip getTrip() {
    // Same result as getDefaultTrip.
    return getDefaultTrip();
  }

  public static void setCurrentTripId(String tripId) {
    // Replaces only the cached trip, with an empty name; preferences are not written.
    currentTrip = new Trip(tripId, "");
  }
}
