/*
 * Adds or removes a favorited flight itinerary for a trip on the app's backend, driven by boolean
 * flags on the incoming intent. onHandleIntent reads the trip id and the flags, and logs an
 * analytics event for the toggle. It then calls addFavorite, a POST, or removeFavorite, a PUT with
 * is_favorited=false. Both build their parameters into a UTF-8 query string on
 * UrlConstants.baseUrl and queue a JsonObjectRequest on the shared Volley queue. Results reach the
 * listener objects only after onHandleIntent has returned; those listeners hold this service, the
 * trip id and the caller's ResultReceiver.
 */
package com.seltedex.android.flights.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.ResultReceiver;
import android.text.TextUtils;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import app.UrlConstants;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.Trip;
import com.seltedex.android.TripsService;
import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;

import java.util.LinkedList;
import java.util.List;

public class FavoriteItinsService extends IntentService {
    
    public FavoriteItinsService() {
        super("FavoriteItinsService");
    }
    
    @Override
    protected void onHandleIntent(final Intent intent) {
        // The sender must supply a bundle extra "bundle_resultReceiver" holding the receiver under
        // "resultReceiver". Without it, getBundleExtra returns null and the chained call throws.
        final ResultReceiver resultReceiver =
                intent.getBundleExtra("bundle_resultReceiver")
                .getParcelable("resultReceiver");
        
        boolean saveFav = intent.getBooleanExtra("save-favorite-itins", false);
        boolean updateFav = intent.getBooleanExtra("update-favorite-itins", false);
        // The Trip parcelable is required even when neither flag is set. A missing extra makes the
        // cast value null, and getId then throws.
        final String tripId = ((Trip)intent.getParcelableExtra(TripsService.tripExtra)).getId();
        // Save wins when both flags are true. With neither flag set, no event is logged and no
        // request is made.
        if (saveFav) {
            String itinId = intent.getStringExtra("itin-id");
            String searchToken = intent.getStringExtra("search-token");
            String searchTabIden = intent.getStringExtra("search-tab-iden");
            // The event is logged before the request is queued, so it records the user's toggle
            // whether or not the server call later succeeds.
            trackFavoriteToggle(true, searchTabIden);
            addFavorite(resultReceiver, itinId, searchToken, tripId);
        } else if (updateFav) {
            String favItinId = intent.getStringExtra("favorite-itin-id");
            String searchTabIden = intent.getStringExtra("search-tab-iden");
            trackFavoriteToggle(false, searchTabIden);
            removeFavorite(resultReceiver, favItinId, tripId);
        }
        
    }
    
    /**
     * Picks one of two event names from the toggle direction and attaches the tab identifier as
     * tab_iden. For example, favorite=false logs "anywhere_unfavorite_flight".
     */
    private void trackFavoriteToggle(boolean favorite, String tabIden) {
        EventProperties params = new EventProperties();
        params.put("tab_iden", tabIden);
        AnalyticsHelper.Companion.trackEvent(favorite
                ? "anywhere_favorite_flight" : "anywhere_unfavorite_flight", params);
    }
    
    private void addFavorite(final ResultReceiver resultReceiver,
                             final String itinIden, 
                             final String searchToken, final String tripId) {
        List<BasicNameValuePair> nvpairs = new LinkedList<BasicNameValuePair>();
        nvpairs.add(new BasicNameValuePair("itin_iden", itinIden));
        // TextUtils.isEmpty treats null and "" alike, so either one leaves trip_id out of the
        // query entirely.
        if(! TextUtils.isEmpty(tripId)) {
            nvpairs.add(new BasicNameValuePair("trip_id", tripId));
        }
        nvpairs.add(new BasicNameValuePair("search_token", searchToken));
        String paramString = URLEncodedUtils.format(nvpairs, "UTF-8");
        // Parameters are carried in the query string even for this POST, whose body is null. Their
        // order is itin_iden, then trip_id when present, then search_token.
        String requestUrl = UrlConstants.baseUrl + "/api/favorited_itins/v1"
                + '?' + paramString;

        JsonObjectRequest request =
                new JsonObjectRequest(
                                      Request.Method.POST,
                                      requestUrl,
                                      null,
                                      new FavoriteAddListener(this, tripId, resultReceiver),
                                      new FavoriteAddErrorListener(this)
        );
        SeltedexApplication.cacheManager.getRequestQueue().add(request);
    }
    
    private void removeFavorite(final ResultReceiver resultReceiver,
                                final String favItinId, final String tripId) {
        List<BasicNameValuePair> nvpairs = new LinkedList<BasicNameValuePair>();
        nvpairs.add(new BasicNameValuePair("favorited_itin_id", favItinId));
        // Removal is a PUT that marks the existing favorite, identified by favorited_itin_id, as
        // not favorited. Boolean.toString(false) yields "false".
        nvpairs.add(new BasicNameValuePair("is_favorited", Boolean.toString(false)));
        String paramString = URLEncodedUtils.format(nvpairs, "UTF-8");
        String requestUrl =
                UrlConstants.baseUrl + "/api/favorited_itins/v1" + '?' + paramString;

        JsonObjectRequest request =
                new JsonObjectRequest(Request.Method.PUT, requestUrl, null,
                              new FavoriteRemoveListener(this, tripId, resultReceiver),
                              new FavoriteRemoveErrorListener(this));
        // The trip id goes to the listener rather than into the request, since this query sends no
        // trip_id parameter.
        SeltedexApplication.cacheManager.getRequestQueue().add(request);
    }
}
