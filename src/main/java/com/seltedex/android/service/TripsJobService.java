/*
 * Loads trips data in a background job and turns the trips response JSON into app objects.
 * handleWork runs fetchTrips only when the job intent carries the result-receiver bundle.
 * fetchTrips then either queues a trips request, whose listeners get this service, the job and the
 * receiver, or, with no network, reports code 103 straight to the receiver and the dashboard
 * state. The parse methods turn favorited hotels, favorited itineraries, recent searches and
 * filter values into lists and maps, and the cache methods store those results keyed by trip id.
 * The current trip list and the default trip are static fields shared across the process.
 */
package com.seltedex.android.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.core.app.JobIntentService;

import com.seltedex.android.Constants.DistanceUnit;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.Trip;
import com.seltedex.android.cars.models.CarRecentSearch;
import com.seltedex.android.flights.data.FlightsRecentSearch;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.data.models.SavedItinerary;
import com.seltedex.android.flights.data.sorts.FlightSort;
import com.seltedex.android.flights.util.FlightSearchUtils;
import com.seltedex.android.history.RecentSearch;
import com.seltedex.android.hotels.data.FavoriteHotelsCache;
import com.seltedex.android.hotels.data.HotelsRecentSearch;
import com.seltedex.android.hotels.data.SavedHotel;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import app.UrlConstants;
import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;
import app.cache.itineraries.SavedItineraryCache;
import app.cache.RecentSearchCache;
import app.home.dashboard.DashboardStateHolder;
import app.net.trips.TripsErrorListener;
import app.net.trips.TripsRequest;
import app.net.trips.TripsResponseListener;
import app.util.AppDateFormats;
import app.util.DistanceUtils;
import app.util.RecentSearchStore;

import com.android.volley.DefaultRetryPolicy;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TripsJobService extends BaseJobIntentService {
    public static String savedHotelsKey = "saved_hotels";
    public static String tripIdKey = "trip_id";
    public static String tripKey = "trip";
    public static String recentSearchesExtraKey = "recent-searches-extra";
    public static String filterValuesKey = "filter-values";
    /**
     * Starts as a trip with empty id and name, so it stays non-null until setDefaultTrip(null)
     * clears it; loadDefaultTrip reads preferences only in that null case.
     */
    public static Trip defaultTrip = new Trip("", "");
    public static String defaultTripIdKey = "defaultTripId";
    public static String defaultTripNameKey = "defaultTripName";
    /**
     * Process-wide trip list, null until setTrips is called.
     */
    public static List<Trip> trips;
    // Timeout in milliseconds for the trips request
    public final int TIMEOUT_MS = 30000;

    public static List getTrips() {
        return trips;
    }

    /**
     * Replaces the default trip with one that has the given id and an empty name, so the previous
     * name is lost.
     */
    public static void setDefaultTripId(String newTripId) {
        defaultTrip = new Trip(newTripId, "");
    }

    public static Trip setDefaultTrip(Trip newTrip) {
        defaultTrip = newTrip;
        return defaultTrip;
    }

    public static String getDefaultTripIdKey() {
        return defaultTripIdKey;
    }

    public static String getDefaultTripNameKey() {
        return defaultTripNameKey;
    }

    /**
     * Same as loadDefaultTrip, so it can return null.
     */
    public static Trip getDefaultTrip() {
        return loadDefaultTrip();
    }

    /**
     * Restores the default trip from shared preferences only when the static field is null. If no
     * id is stored, the field stays null and null is returned. A stored id with no stored name
     * gets the name "NULL".
     */
    public static Trip loadDefaultTrip() {
        if (defaultTrip == null) {
            SharedPreferences prefs = SeltedexApplication.getPrefs();
            String tripId = prefs.getString(defaultTripIdKey, null);
            String tripName = prefs.getString(defaultTripNameKey, "NULL");
            if (tripId != null) {
                defaultTrip = new Trip(tripId, tripName);
            }
        }
        return defaultTrip;
    }

    /**
     * Stores the caller's list itself as the shared list and returns it.
     */
    public static List setTrips(List trips) {
        TripsJobService.trips = trips;
        return trips;
    }

    /**
     * handleWork calls this only after checking that the bundle extra exists, so the bundle is
     * non-null here. The dashboard is marked refreshed before the connectivity check, so that
     * happens even when no request is sent.
     */
    public final void fetchTrips(final Intent job) {
        Bundle bundle = job.getBundleExtra("bundle_resultReceiver");
        DashboardStateHolder.INSTANCE.markRefreshed();
        ResultReceiver resultReceiver = (ResultReceiver) bundle.getParcelable("resultReceiver");
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // If there is an internet connection
        if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting()) {
            // Both listeners get the receiver, so the caller is told the outcome on success and on
            // failure; only the success listener also gets the job intent.
            TripsResponseListener responseListener = new TripsResponseListener(this, job, resultReceiver);
            TripsErrorListener errorListener = new TripsErrorListener(this, resultReceiver);
            // Asks the trips endpoint on the default base URL with car data included.
            String urlBase = UrlConstants.defaultBaseUrl + "/api/trips/v1?include_car=true";

            TripsRequest request = new TripsRequest(this, 0, urlBase, null, responseListener, errorListener);

            // Sets the request timeout to TIMEOUT_MS (30000 ms, i.e. 30 s), with no retries and no
            // backoff.
            request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 0));
            // The request is handed to the shared cacheManager, so the result reaches the receiver
            // through the listeners, not as a return value of this method.
            SeltedexApplication.cacheManager.add(request);
        } else {
            // With no active or connecting network, code 103 goes to the receiver and to the
            // dashboard state, and no request is made.
            resultReceiver.send(103, Bundle.EMPTY);
            DashboardStateHolder.INSTANCE.setLoadingState(103);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Records the event, with its source and the user id, only when loadDefaultTrip returns null;
     * in every other case nothing is tracked.
     */
    public static void trackSharing(String source, String event, Context context) {
        if (TripsJobService.loadDefaultTrip() == null) {
            EventProperties properties = new EventProperties();
            properties.setProperty("source", source);
            properties.setProperty("user_id", SeltedexApplication.getUserId(context));
            AnalyticsHelper.Companion.trackEvent(event, properties);
        }
    }

    /**
     * JobIntentService needs one fixed job id per service class, so 1000 must be used for every
     * enqueue of this class.
     */
    public static void enqueueWork(Context context, Intent intent) {
        JobIntentService.enqueueWork(context, TripsJobService.class, 1000, intent);
    }

    @Override
    public void handleWork(Intent job) {
        // Intents without the receiver bundle do nothing, because fetchTrips reports only through
        // that receiver.
        if (job.getBundleExtra("bundle_resultReceiver") != null) {
            fetchTrips(job);
        }
    }

    /**
     * One HashSet is shared across every element of hotels. A hotel id seen in an earlier element
     * is therefore skipped in later ones, and only its first favorite is kept.
     */
    public static void parseSavedHotels(List<SavedHotel> savedHotels, JSONArray hotels) throws JSONException {
        final HashSet<String> cachedHotels = new HashSet<String>();
        for (int i = 0; i < hotels.length(); i++) {
            JSONObject hotel = hotels.getJSONObject(i);
            addSavedHotels(hotel, savedHotels, cachedHotels);
        }
    }

    /**
     * Appends one SavedHotel per entry in the element's favorited_hotels array and fills
     * cachedHotels as it goes. A JSONException, such as a missing favorited_hotels array, is
     * recorded and ends this element. Hotels already appended stay in the list.
     */
    public static void addSavedHotels(JSONObject hotel, List<SavedHotel> savedHotels,
                                       HashSet<String> cachedHotels) {
        DistanceUnit distanceUnit = DistanceUnit.MI;

        try {
            JSONArray favorited_hotels = hotel.getJSONArray("favorited_hotels");
            for (int j = 0; j < favorited_hotels.length(); j++) {
                JSONObject favorite_hotel = (JSONObject) favorited_hotels.get(j);
                JSONObject h = favorite_hotel.optJSONObject("hotel");
                String id = favorite_hotel.optString("id");
                String trip_id = favorite_hotel.optString("trip_id");
                String hotelId = h.optString("id");
                // add returns false for a repeated id, so duplicates are judged by the hotel's id
                // and not by the favorite's own id.
                if (cachedHotels.add(hotelId)) {
                    String kind = h.optString("kind");
                    String name = h.optString("name");
                    String thumbnail_url = h.optString("thumbnail_url");
                    String city_name = h.optString("city_name");
                    String country_code = h.optString("country_code");
                    // Unlike the other fields, a missing location_url gives null instead of an
                    // empty string.
                    String location_url = h.optString("location_url", null);
                    double stars = h.optDouble("stars");
                    // A missing "reviews" or "trustyou" object gives a score of 0.
                    final JSONObject reviews = h.optJSONObject("reviews");
                    final JSONObject trustyou = reviews != null ? reviews.optJSONObject("trustyou") : null;
                    final double tripYouScore = trustyou != null ? trustyou.optDouble("ty_score") : 0;
                    JSONArray loc = h.optJSONArray("loc");
                    JSONObject nearestAirport = h.optJSONObject("nearest_airport");
                    // Stays empty when the hotel has no nearest_airport.
                    String airportSignifier = "";
                    if (nearestAirport != null) {
                        String airportCode = nearestAirport.optString("code");
                        double airportLongitude = nearestAirport.optDouble("longitude");
                        double airportLatitude = nearestAirport.optDouble("latitude");
                        // loc is read as longitude at index 0 and latitude at index 1, so it lines
                        // up with the airport's latitude-then-longitude arguments.
                        double distance = DistanceUtils.distanceBetween(distanceUnit.getLocaleUnit(),
                                loc.getDouble(1), loc.getDouble(0), airportLatitude, airportLongitude);
                        airportSignifier = AppDateFormats.formatRatingSummary(distance, distanceUnit.toString(), airportCode);
                    }
                    savedHotels.add(new SavedHotel(
                            id,
                            trip_id,
                            hotelId,
                            kind,
                            name,
                            thumbnail_url,
                            city_name,
                            country_code,
                            location_url,
                            stars,
                            tripYouScore,
                            airportSignifier
                    ));
                }
            }

        } catch (JSONException e) {
            NewRelicHelper.Companion.recordException(e);
        }
    }

    /**
     * Maps each favorite's hotel_id to the favorite's own id, and a repeated hotel_id keeps the
     * last entry. A parse error stops the loop and returns the entries gathered so far. If the
     * array is missing, the map is empty.
     */
    public final HashMap<String, String> parseFavoriteHotelIds(JSONObject response) {
        HashMap<String, String> favoriteHotelIds = new HashMap<String, String>();

        try {
            final JSONArray favorites = response.getJSONArray("favorited_hotels");
            for (int i = 0; i < favorites.length(); i++) {
                JSONObject item = (JSONObject) favorites.get(i);
                favoriteHotelIds.put(item.getString("hotel_id"), item.getString("id"));
            }
        } catch (JSONException e) {
        }

        return favoriteHotelIds;
    }

    /**
     * Keys each itinerary by its identifier, so a later itinerary with the same identifier
     * replaces the earlier one. Every itinerary is built with the given tripId. A parse error
     * returns what was gathered before it.
     */
    public final HashMap<String, SavedItinerary> parseSavedItineraries(JSONObject response, String tripId) {
        HashMap<String, SavedItinerary> savedItineraries = new HashMap<String, SavedItinerary>();

        try {
            final JSONArray itineraries = response.getJSONArray("favorited_itins");
            for (int i = 0; i < itineraries.length(); i++) {
                SavedItinerary itinerary = SavedItinerary.fromJson(itineraries.getJSONObject(i), tripId);
                savedItineraries.put(itinerary.getIdentifier(), itinerary);
            }
        } catch (JSONException e) {
        }

        return savedItineraries;
    }

    /**
     * Each history element is parsed on its own, so a bad element is recorded and skipped while
     * the others still add to the same recentSearches list.
     */
    public void parseRecentSearches(final JSONArray searchHistory, final ArrayList<RecentSearch> recentSearches,
                                     final Trip trip) {
        for (int i = 0; i < searchHistory.length(); ++i) {
            try {
                parseRecentSearch(searchHistory.getJSONObject(i), recentSearches, trip);
            } catch (JSONException e) {
                NewRelicHelper.Companion.recordException(e);
            }
        }
    }

    /**
     * Appends hotel, car and flight searches from the element's recent_searches array and skips
     * any other search_kind. The try wraps the whole loop, so one malformed search, including a
     * bad last_modified date, ends the remaining searches of this element.
     */
    public void parseRecentSearch(final JSONObject response, final ArrayList<RecentSearch> recentSearches,
                                   final Trip trip) {
        try {
            JSONArray searchHistory = response.getJSONArray("recent_searches");

            for (int i = 0; i < searchHistory.length(); i++) {
                final JSONObject singleSearch = searchHistory.getJSONObject(i);

                final String price = RecentSearchStore.formatCheapestPrice(singleSearch);
                final String lastModifiedString = singleSearch.getString("last_modified");
                // ISO timestamp converted to epoch milliseconds; only the flight entry uses it.
                final long lastModified = AppDateFormats.isoDateTime.parse(lastModifiedString).getTime();

                final String searchToken = singleSearch.getString("search_token");
                final String searchId = singleSearch.getString("id");
                final boolean isForBusiness = singleSearch.optBoolean("is_search_for_business");

                // favorited_ids and state are required for every kind, car searches included, so a
                // missing one ends the loop. Only the array's length is passed on.
                JSONArray favoritedIds = singleSearch.getJSONArray("favorited_ids");

                HashMap<String, ArrayList> filters = new HashMap<>();

                JSONObject state = singleSearch.getJSONObject("state");

                if (singleSearch.get("search_kind").equals("hotel")) {

                    // Hotel filters are read from state.filters as an object; if the key is
                    // absent, the map stays empty.
                    HashMap<String, ArrayList> priceFilters = new HashMap<>();
                    if (state.opt("filters") != null) {
                        priceFilters = parseFilterValues(state.getJSONObject("filters"));
                    }
                    // A null result from fromJSON leaves the search out.
                    final RecentSearch recentHotelSearch = HotelsRecentSearch.fromJSON(singleSearch, trip, favoritedIds.length(), priceFilters);
                    if (recentHotelSearch != null) {
                        recentSearches.add(recentHotelSearch);
                    }
                } else if (singleSearch.get("search_kind").equals("car")) {
                    final RecentSearch recentCarSearch = CarRecentSearch.Companion.fromJson(singleSearch);
                    if (recentCarSearch != null) {
                        recentSearches.add(recentCarSearch);
                    }
                } else if (singleSearch.get("search_kind").equals("flight")) {

                    // The flight sort comes from state.sorts[0][0]. If any level is missing, sort
                    // stays null and AGONY is used.
                    JSONObject sort = null;
                    if (state.optJSONArray("sorts") != null && state.getJSONArray("sorts").opt(0) != null) {
                        final JSONArray sorts = state.getJSONArray("sorts").getJSONArray(0);
                        if (sorts.length() > 0) {
                            sort = (JSONObject) sorts.get(0);
                        }
                    }

                    // Flight filters come from the first object in the state.filters array,
                    // whereas hotel filters are a plain object.
                    if (state.optJSONArray("filters") != null && state.getJSONArray("filters").opt(0) != null) {
                        filters = parseFilterValues(state.getJSONArray("filters").getJSONObject(0));
                    }
                    FlightSort flightSort = FlightSort.AGONY;
                    if (sort != null) {
                        flightSort = FlightSort.fromJSON(sort);
                    }
                    FlightSearch flightSearch = FlightSearchUtils.fromJson(singleSearch.getJSONObject("search"));
                    // Searches for which hasFlexibleOrPassengers returns true are not added.
                    if (!flightSearch.hasFlexibleOrPassengers()) {
                        recentSearches.add(new FlightsRecentSearch(
                                searchId,
                                lastModified,
                                searchToken,
                                trip,
                                flightSearch,
                                favoritedIds.length(),
                                flightSort, filters, price, isForBusiness
                        ));
                    }

                }
            }
        } catch (JSONException e) {
            NewRelicHelper.Companion.recordException(e);
        } catch (ParseException e) {
            NewRelicHelper.Companion.recordException(e);
        }
    }

    /**
     * Flattens each key's array of arrays of value objects into one list. For example,
     * {"stops":[[{"value":0},{"value":1}],[{"value":2}]]} gives stops -> [0, 1, 2]. A
     * JSONException on any inner element drops the whole key, not just that element.
     */
    public final HashMap<String, ArrayList> parseFilterValues(final JSONObject array) {
        final HashMap<String, ArrayList> filtersHash = new HashMap<String, ArrayList>();
        final Iterator<String> keys = array.keys();
        while (keys.hasNext()) {
            final String key = keys.next();
            try {
                final ArrayList<Object> values = new ArrayList<>();
                JSONArray jsonValues = (JSONArray) array.get(key);
                for (int i = 0; i < jsonValues.length(); i++) {
                    final JSONArray jsonArray = (JSONArray) jsonValues.get(i);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        final JSONObject value = jsonArray.getJSONObject(j);
                        values.add(value.get("value"));
                    }
                }
                filtersHash.put(key, values);
            } catch (JSONException e) {
                // keys whose values are not nested arrays are skipped
            }
        }

        return filtersHash;
    }

    /*
     * Caches the favorited hotel ids of the given trip.
     */
    public final void cacheFavoriteHotels(String tripId, HashMap<String, String> hotels) {
        FavoriteHotelsCache.cacheFavoriteHotels(tripId, hotels);
    }

    /**
     * Stores the identifier-keyed map from parseSavedItineraries under the trip id.
     */
    public final void saveItineraries(final String tripId, final HashMap<String, SavedItinerary> savedItineraries) {
        SavedItineraryCache.putItineraries(tripId, savedItineraries);
    }

    public final void saveRecentSearches(final String tripId, final ArrayList<RecentSearch> searches) {
        RecentSearchCache.put(tripId, searches);
    }
}
