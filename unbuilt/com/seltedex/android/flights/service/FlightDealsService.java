package com.seltedex.android.flights.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.maps.model.LatLng;
import com.google.common.base.Strings;
import app.UrlConstants;
import com.seltedex.android.SeltedexApplication;
import app.analytics.events.AnalyticsHelper;
import com.seltedex.android.flights.data.models.City;
import com.seltedex.android.flights.data.models.FlightDeal;
import com.seltedex.android.flights.data.models.FlightDealStore;
import com.seltedex.android.flights.data.models.FlightResult;
import com.seltedex.android.util.BaseIntentService;
import app.upcomingtrips.presenter.ErrorLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the fetching and caching of information related to flight deals.
 * 
 *
 */
public final class FlightDealsService extends BaseIntentService {
    
    /**
     * This is shared by every call and by the network callbacks. It is replaced by the cached map,
     * or filled in place by parseCities.
     */
    private static HashMap<String, City> cities = new HashMap<String, City>();

    public FlightDealsService() {
        super("FlightDealsService");
    }

    @Override
    protected void handleIntent(Intent intent) {
        ResultReceiver receiver = intent.getParcelableExtra("resultReceiver");
        LatLng latLng = intent.getParcelableExtra("latlng");
        String cityId = intent.getStringExtra("city_id");
        // Cities always load before deals, because parseDeals looks up each deal's destination in
        // the cities map.
        fetchCities(latLng, cityId, receiver);
    }

    /**
     * Sends the cached deals for the location if there are any, otherwise
     * requests the deals from the server.
     */
    static void fetchDeals(LatLng latLng, String cityId, ResultReceiver receiver) {
        ArrayList<FlightDeal> deals = FlightDealStore.getDeals(cityKey(latLng, cityId));
        
        if (deals != null) {
            sendDeals(deals, receiver);
        } else {
            List<NameValuePair> params = new LinkedList<NameValuePair>();
            // A city id takes priority over coordinates. If both are null, the request goes out
            // with no location parameters.
            if (cityId != null) {
                params.add(new BasicNameValuePair("city_id", cityId));
            } else if (latLng != null) {
                params.add(new BasicNameValuePair("lat",
                        Double.toString(latLng.latitude)));
                params.add(new BasicNameValuePair("lon",
                        Double.toString(latLng.longitude)));
            }
            String encodedParams = URLEncodedUtils.format(params, "UTF-8");
            String url = UrlConstants.baseUrl + "/api/deals/results?" + encodedParams;
            JsonObjectRequest request = new JsonObjectRequest(
                    url, null, new DealsResponseListener(latLng, cityId,
                            receiver), new DealsErrorListener());
            SeltedexApplication.cacheManager.getRequestQueue().add(request);
        }
    }

    /**
     * Handle a response from the deals endpoint.
     */
    static void handleDealsResponse(JSONObject response, LatLng latLng,
            String cityId, ResultReceiver receiver) {
        ArrayList<FlightDeal> deals = new ArrayList<FlightDeal>();
        HashMap<String, ArrayList<FlightDeal>> dealsByDestination = new HashMap<String, ArrayList<FlightDeal>>();
        parseDeals(response, deals, dealsByDestination);
        linkAlternativeDeals(deals, dealsByDestination);
        // The parsed list is cached even when parsing failed part way. An empty or partial result
        // is then served from the cache for this key.
        FlightDealStore.putDeals(cityKey(latLng, cityId), deals);
        sendDeals(deals, receiver);
    }

    /**
     * Parse the JSONObject in the response.
     */
    private static void parseDeals(JSONObject response, ArrayList<FlightDeal> deals, HashMap<String, ArrayList<FlightDeal>> dealsByDestination) {
        try {
            JSONObject dealsJSON = response.getJSONObject("deals");
            HashMap<String, String> categoryMap = parseCategories(response);
            // Only categories listed in "categories" are read. A category listed there but absent
            // from "deals" throws, which drops every deal not yet parsed.
            for (String categoryId : categoryMap.keySet()) {
                JSONArray categoryDealsJSON = dealsJSON.getJSONArray(categoryId);
                for (int i = 0; i < categoryDealsJSON.length(); i++) {
                    JSONObject dealJSON = categoryDealsJSON.getJSONObject(i);
                    String cityId = dealJSON.getString("to_city_id");
                    // A destination that is missing from the cities map gives null here, and that
                    // deal is left out.
                    City city = cities.get(cityId);
                    
                    // Deals whose destination city has no image are left out entirely. They are
                    // also left out as alternatives for other deals.
                    if (city == null || Strings.isNullOrEmpty(city.getImageUrl())) {
                        continue;
                    }

                    FlightDeal deal = FlightDeal.fromJson(categoryMap.get(categoryId), city, dealJSON);                    
                    deals.add(deal);

                    // Deals are grouped by origin and destination pair. Each deal then lists the
                    // others in its group as alternatives, keyed by category.
                    String destination = String.format("%s,%s", deal.getOrigin(), deal.getDestination());
                    ArrayList<FlightDeal> matchingDeals = dealsByDestination.get(destination);
                    if (matchingDeals == null) {
                        matchingDeals = new ArrayList<FlightDeal>();
                    }                    
                    matchingDeals.add(deal);
                    dealsByDestination.put(destination, matchingDeals);
                }
            }
        } catch (JSONException ex) {
            AnalyticsHelper.Companion.trackError("flight_deals", "json");
            ErrorLogger.INSTANCE.accept(ex);
        }
    }

    /**
     * Set the alternate deals for each deal in the deals list.
     */
    private static void linkAlternativeDeals(ArrayList<FlightDeal> deals, HashMap<String, ArrayList<FlightDeal>> dealsByDestination) {
        for (FlightDeal deal : deals) {
            HashMap<String, ArrayList<FlightResult>> alternativeDeals = new HashMap<String, ArrayList<FlightResult>>();
            String destination = String.format("%s,%s", deal.getOrigin(), deal.getDestination());
            // Every deal was added to its own group, so this lookup is never null.
            for (FlightDeal matchingDeal : dealsByDestination.get(destination)) {
                if (!matchingDeal.getId().equals(deal.getId())) {
                    // If two other deals in the group share a category, the later one overwrites
                    // the earlier.
                    alternativeDeals.put(matchingDeal.getCategory(), matchingDeal.getResults());
                }
            }
            deal.setAlternativeDeals(alternativeDeals);
        }
    }

    /**
     * Parse out the deal category map, which maps deal category ids to
     * human-readable category names.
     */
    private static HashMap<String, String> parseCategories(JSONObject response) {
        HashMap<String, String> categoryMap = new HashMap<String, String>();
        try {
            JSONArray categoriesJSON = response.getJSONArray("categories");
            for (int i = 0; i < categoriesJSON.length(); i++) {
                JSONArray categoryJSON = (JSONArray) categoriesJSON.get(i);
                String categoryId = (String) categoryJSON.get(0);
                JSONObject data = (JSONObject) categoryJSON.get(1);
                String categoryDescription = data.getString("title");
                categoryMap.put(categoryId, categoryDescription);
            }
        } catch (JSONException ex) {
            AnalyticsHelper.Companion.trackError("flight_deals", "json");
            ErrorLogger.INSTANCE.accept(ex);
        }
        return categoryMap;
    }

    /**
     * Send the list of Flight Deals back to the receiver with bundle.
     */
    private static void sendDeals(ArrayList<FlightDeal> deals, ResultReceiver receiver) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("flightDeals", deals);
        // The whole city map is sent with every result, so the receiver can resolve city ids.
        bundle.putSerializable("cityMap", cities);
        receiver.send(123876, bundle);
    }

    /**
     * Loads the list of flight deal cities from the cache, or requests it from the server.
     * The deals are fetched once the cities are available.
     */
    private static void fetchCities(LatLng latLng, String cityId, ResultReceiver receiver) {
        HashMap<String, City> cachedCities = FlightDealStore.getCities();
        if (cachedCities != null) {
            cities = cachedCities;
            fetchDeals(latLng, cityId, receiver);
        } else {
            List<NameValuePair> params = new LinkedList<NameValuePair>();
            String encodedParams = URLEncodedUtils.format(params, "UTF-8");
            String url = UrlConstants.baseUrl + "/api/deals/cities?" + encodedParams;
            JsonObjectRequest request = new JsonObjectRequest(url, null, new CitiesResponseListener(latLng, cityId, receiver), new CitiesErrorListener());
            SeltedexApplication.cacheManager.getRequestQueue().add(request);
        }
    }

    /**
     * Parses out the city list into a map from city ids to city objects.
     */
    static void parseCityLists(JSONObject response) {
        try {
            JSONObject origins = response.getJSONObject("origins");
            parseCities(origins, true, false);
            JSONObject destinations = response.getJSONObject("destinations");
            parseCities(destinations, false, true);
        } catch (JSONException ex) {
            AnalyticsHelper.Companion.trackError("flight_deals", "json");
            ErrorLogger.INSTANCE.accept(ex);
        }
    }

    private static void parseCities(JSONObject citiesJSON, boolean isOrigin, boolean isDestination) {
        try {
            Iterator<String> keys = citiesJSON.keys();
            String cityId = null;
            JSONObject cityJSON = null;
            while (keys.hasNext()) {
                cityId = keys.next();

                // A city listed as both an origin and a destination is created by the origins
                // pass. The destinations pass then only sets its destination flag.
                City city = cities.get(cityId);
                // If the city exists, set the origin/destination flag, and move on.
                if (city != null) {
                    if (isOrigin) {
                        city.setOrigin(true);
                    } else if (isDestination) {
                        city.setDestination(true);
                    }
                } else {
                    cityJSON = (JSONObject) citiesJSON.get(cityId);
                    String displayName = cityJSON.getString("display_name");
                    JSONObject mediaJSON = cityJSON.getJSONObject("media");
                    // optString gives an empty string when there is no image. Deals to that city
                    // are skipped later.
                    String imageUrl = mediaJSON.optString("deals_image");
                    city = new City(cityId, displayName, imageUrl, isOrigin, isDestination);
                }
                cities.put(cityId, city);
            }
        } catch (JSONException ex) {
            AnalyticsHelper.Companion.trackError("flight_deals", "json");
            ErrorLogger.INSTANCE.accept(ex);
        }
    }

    /**
     * Returns a unique key identifying the city, given either the city id or
     * the latitude and longitude. If the city id is defined, it will be used as
     * the key, otherwise the latitude and longitude will be concatenated.
     */
    private static String cityKey(LatLng latLng, String cityId) {
        String key;
        if (Strings.isNullOrEmpty(cityId) && latLng == null) {
            key = "";
        } else if (Strings.isNullOrEmpty(cityId)) {
            // Coordinates are rounded to two decimals, roughly 1 km. For example,
            // 37.7749,-122.4194 becomes "37.77,-122.42", so nearby positions share one cache
            // entry. This branch is only reached when latLng is set.
            key = String.format("%.2f,%.2f", latLng.latitude, latLng.longitude);
        } else {
            key = cityId;
        }
        return key;
    }
}
