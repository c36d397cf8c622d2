/*
 * Background service that handles one action, deleting recent searches. It reads an optional trip
 * from the intent, builds form parameters from either a list of ids or a single id, clears the
 * matching local caches, and sends the request to the recent-searches endpoint, only logging a
 * failure.
 */
package com.seltedex.android.history;

import android.content.Context;
import android.content.Intent;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.android.volley.Request;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.Trip;
import com.seltedex.android.service.TripsJobService;
import com.seltedex.android.util.BaseIntentService;

import org.apache.http.client.utils.URLEncodedUtils;

import app.HttpClient;
import app.UrlConstants;
import app.cache.RecentSearchCache;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class RecentSearchesService extends BaseIntentService {

    /**
     * Set from each incoming intent in handleIntent and read by deleteRecentSearch to decide
     * whether a single cached entry can be removed.
     */
    public Trip trip;

    public RecentSearchesService() {
        super("History.RecentSearchesService");
    }

    /** An intent that deletes recent searches; callers add the search kind or ids to delete. */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, RecentSearchesService.class);
        intent.setAction("RecentSearchesService.ACTION.DeleteRecentSearch");
        return intent;
    }

    @Override
    public void handleIntent(Intent intent) throws Exception {
        String action = intent.getAction();

        trip = intent.getParcelableExtra(TripsJobService.tripKey);
        
        // An intent without an action makes this equals call throw NullPointerException.
        if (action.equals("RecentSearchesService.ACTION.DeleteRecentSearch")) {
            intent.putExtra(TripsJobService.tripKey, trip);
            deleteRecentSearch(intent);
        }
    }

    public final void deleteRecentSearch(Intent intent) {
        // When the id-list extra is present it wins over a single id, and the whole recent-search
        // cache is cleared rather than one entry.
        boolean bulkDelete = intent.hasExtra("RecentSearchesService.EXTRA.SearchIDsList");
        String uri = UrlConstants.baseUrl + "/api/recent_searches/v2";
        String searchKind = intent.getStringExtra("RecentSearchesService.EXTRA.SearchKind");

        List<NameValuePair> params = new ArrayList<>();

        if (bulkDelete) {
            String searchIds = intent.getStringExtra("RecentSearchesService.EXTRA.SearchIDsList");
            params.add(new BasicNameValuePair("recent_search_ids", searchIds));
            RecentSearchCache.clear();

        } else if (intent.hasExtra("RecentSearchesService.EXTRA.SearchID")){
            String id = intent.getStringExtra("RecentSearchesService.EXTRA.SearchID");
            params.add(new BasicNameValuePair("recent_search_ids", id));
            // A single entry is removed from the local cache only when a trip came with the
            // intent; without one, only the server request and the application cache clear apply.
            if (trip != null) {
                RecentSearchCache.removeSearch(trip.getTripId(), id);
            }
        }
        // Runs in every case, even when neither id extra is present and no recent_search_ids
        // parameter is sent.
        SeltedexApplication.clearCache();

        params.add(new BasicNameValuePair("search_kind", searchKind));
        params.add(new BasicNameValuePair("is_open", "false"));
        params.add(new BasicNameValuePair("is_cleared", "true"));

        // Pairs are joined in insertion order; for id 42 and kind flight the body becomes
        // recent_search_ids=42&search_kind=flight&is_open=false&is_cleared=true.
        String urlParameters = URLEncodedUtils.format(params, "UTF-8");
        HttpClient.HttpRequest.RequestBuilder builder = new HttpClient.HttpRequest.RequestBuilder(uri);
        builder.setBody(urlParameters);
        builder.setPriority(Request.Priority.HIGH);

        // Blocks until a response arrives; an error is only logged, with no retry, and the caches
        // cleared above stay cleared.
        HttpClient.HttpResponse<String> stringResponse = builder.build().execute();
        if (stringResponse.error != null) {
            Logger.error("Unable to delete recent search");
        }

    }
}
