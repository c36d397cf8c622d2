/*
 * Saves or updates a favorited hotel, optionally within a trip. onHandleIntent reads the receiver,
 * two flags and the hotel ids, then calls saveFavoriteHotel (POST) or updateFavoriteHotel (PUT).
 * Each queues a JSON request with its parameters in the query string. handleFavoriteResponse is a
 * static route into parseFavoriteResponse. That method updates the per-trip map from hotel id to
 * favorite id in FavoriteHotelsCache and sends result code 2341231.
 */
package com.seltedex.android.hotels.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import org.apache.http.message.BasicNameValuePair;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.Trip;
import com.seltedex.android.hotels.data.FavoriteHotelsCache;
import com.seltedex.android.service.TripsJobService;

import org.apache.http.client.utils.URLEncodedUtils;

import app.net.http.json.DealsJsonRequest;
import app.hotels.request.FavoriteHotelsResponseListener;
import app.hotels.request.FavoriteHotelsErrorListener;
import app.hotels.request.FavoriteHotelsResponseHandler;
import app.hotels.request.FavoriteHotelsErrorHandler;
import app.UrlConstants;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteHotelsService extends IntentService {

    public FavoriteHotelsService() {
        super("FavoriteService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        Bundle bundle = intent.getBundleExtra("bundle_resultReceiver");
        ResultReceiver favoriteHotelResultReceiver = bundle.getParcelable("resultReceiver");
        boolean saveFavoriteHotelRequest = intent.getBooleanExtra("save-favorite-hotels", false);
        boolean updateFavoriteHotelRequest = intent.getBooleanExtra("update-favorite-hotels", false);
        Trip trip = intent.getParcelableExtra(TripsJobService.tripKey);
        // Prefers the id of the Trip extra and otherwise uses the trip-id string extra; it may be
        // null, which leaves trip_id out of the request.
        String tripId = (trip != null) ? trip.getTripId() : intent.getStringExtra(TripsJobService.tripIdKey);

        // Save wins when both flags are set; with neither flag no request is made and the receiver
        // gets nothing.
        if (saveFavoriteHotelRequest) {
            saveFavoriteHotel(favoriteHotelResultReceiver,
                                 intent.getStringExtra("hotel-id"), tripId);
        } else if (updateFavoriteHotelRequest) {
            updateFavoriteHotel(favoriteHotelResultReceiver,
                                 intent.getStringExtra("favorite-hotel-id"),
                                 intent.getBooleanExtra("is-favorited", false), tripId);
        }
    }

    public final void saveFavoriteHotel(ResultReceiver resultReceiver, String hotelId, String tripId) {
        List fields = new LinkedList<>();
        fields.add(new BasicNameValuePair("hotel_id", hotelId));
        // trip_id is left out for both null and empty ids.
        if (!TextUtils.isEmpty(tripId)) {
            fields.add(new BasicNameValuePair("trip_id", tripId));
        }
        String params = URLEncodedUtils.format(fields, "UTF-8");
        // The parameters travel in the URL, for example "...?hotel_id=42&trip_id=7", not in a
        // body.
        String url = UrlConstants.baseUrl + "/api/favorited_hotels/v1?" + params;
        // Method 1 is Volley's POST, with a null JSON body.
        DealsJsonRequest cr = new DealsJsonRequest(1, url, null,
                                      new FavoriteHotelsResponseListener(this, resultReceiver, tripId),
                                      new FavoriteHotelsErrorListener(this));
        SeltedexApplication.cacheManager.add(cr);
    }

    public final void updateFavoriteHotel(ResultReceiver resultReceiver, String favoriteHotelId,boolean isFlagForFavorite, String tripId) {
        List fields = new LinkedList<>();
        fields.add(new BasicNameValuePair("favorited_hotel_id", favoriteHotelId));
        // Sent as "true" or "false".
        fields.add(new BasicNameValuePair("is_favorited", Boolean.toString(isFlagForFavorite)));
        if (!TextUtils.isEmpty(tripId)) {
            fields.add(new BasicNameValuePair("trip_id", tripId));
        }
        String params = URLEncodedUtils.format(fields, "UTF-8");
        String url = UrlConstants.baseUrl + "/api/favorited_hotels/v1?"+params;
        // Method 2 is Volley's PUT.
        DealsJsonRequest cr = new DealsJsonRequest(2, url, null,
                                      new FavoriteHotelsResponseHandler(this,resultReceiver, tripId),
                                      new FavoriteHotelsErrorHandler(this));
        SeltedexApplication.cacheManager.add(cr);
    }

    public static void handleFavoriteResponse(FavoriteHotelsService service, JSONObject response,ResultReceiver resultReceiver,String tripId){
        service.parseFavoriteResponse(response,resultReceiver, tripId);
    }


    public final void parseFavoriteResponse(JSONObject response,ResultReceiver resultReceiver,String tripId) {
        try {
            // All reads from the response happen before the cache is touched, so a malformed
            // response leaves the cache unchanged and sends nothing to the receiver.
            JSONObject json = response.getJSONObject("favorited_hotel");
            String favoriteHotelId = json.getString("id");
            String hotelId = json.getString("hotel_id");
            boolean isFlagForFavorite = json.getBoolean("is_favorited");
            HashMap<String, String> hashMap =
                FavoriteHotelsCache.fetchFavoriteHotels(tripId);
            // Favorited adds the hotel or replaces its favorite id, unfavorited removes it, and
            // the whole map is then written back for the trip.
            if (isFlagForFavorite) {
                hashMap.put(hotelId,favoriteHotelId);
            } else {
                hashMap.remove(hotelId);
            }
            FavoriteHotelsCache.cacheFavoriteHotels(tripId,hashMap);

            Bundle result = new Bundle();
            result.putBoolean("is-favorited",isFlagForFavorite);
            result.putString("hotel-id", hotelId);
            // The receiver gets the final favorited state and hotel id under code 2341231.
            resultReceiver.send(2341231, result);
        } catch (JSONException ignored) {
        }
    }
}
