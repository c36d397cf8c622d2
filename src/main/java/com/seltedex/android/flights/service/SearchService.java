/*
 * Runs flight searches and reports the outcome to a ResultReceiver with numeric result codes. Each
 * intent is posted to SearchMessageHandler, which counts active searches and calls
 * handleSearchIntent. That builds parameters from a FlightSearch or a URI and queues a
 * SearchRequest to the recent-search endpoint. runSearch queues a second request to /api/results
 * with the search id and a search_token header, and onSearchResultsReceived caches results on a
 * background executor. Every terminal outcome method sends its code and then calls scheduleStop.
 * Each started intent must reach exactly one scheduleStop, or the service stops early or never
 * stops.
 */
package com.seltedex.android.flights.service;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.ResultReceiver;
import android.text.TextUtils;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.Trip;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.data.models.SegmentDetail;
import com.seltedex.android.flights.util.FlightSearchUtils;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.service.TripsJobService;
import com.seltedex.android.util.BaseService;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import com.android.volley.DefaultRetryPolicy;
import app.util.StringUtils;
import app.util.AppDateFormats;
import app.util.Logger;
import app.UrlConstants;
import app.flights.service.callbacks.SearchFailureHandler;
import app.flights.service.callbacks.SearchFailureHandlerAlt;
import app.flights.service.callbacks.SearchRequest;
import app.flights.service.callbacks.SearchRequestAlt;
import app.flights.service.callbacks.SearchResponseHandler;
import app.flights.service.callbacks.SearchResultHandler;
import app.flights.service.callbacks.SearchResultsCacheTask;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class SearchService extends BaseService {

  /**
   * Null until onCreate runs; onHandleIntent and scheduleStop both post to it.
   */
  public SearchMessageHandler searchHandler;
  private final class SearchMessageHandler extends Handler {
    /**
     * Changed only in handleMessage, so every increment and decrement happens on the handler's
     * looper thread.
     */
    public int activeCount;
    public SearchMessageHandler() {
    }

    @Override
    public void handleMessage(Message msg) {
      // what 10 is the stop request posted by scheduleStop; any other value, including the default
      // 0, carries a search intent in obj.
      if (msg.what == 10) {
        activeCount--;
        // With two searches running the count is 2; the first stop brings it to 1, and the second
        // brings it to 0 and stops the service.
        if (activeCount == 0) {
          stopSelf();
        }
      } else {
        activeCount++;
        handleSearchIntent((Intent)msg.obj);
      }
    }
  }

  public SearchService() {
    super("SearchService");
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onHandleIntent(Intent msg) {
    // obtainMessage leaves what at 0, so handleMessage treats this message as a new search.
    Message m = searchHandler.obtainMessage();
    m.obj = msg;
    searchHandler.sendMessage(m);
  }

  public final void runSearchRequest(final ResultReceiver resultReceiver, final FlightSearch searchObj, final String searchIden,
                                String searchToken) {
    Logger.debug("Waiting for flight search results...");
    List<NameValuePair> emptySet = new LinkedList<NameValuePair>();
    // The search id is sent form-encoded as the single parameter "i".
    emptySet.add(new BasicNameValuePair("i", searchIden));

    SearchResultHandler searchResultHandler =
        new SearchResultHandler(SearchService.this, resultReceiver, searchIden, searchObj);

    SearchFailureHandlerAlt searchFailureHandlerAlt = new SearchFailureHandlerAlt(SearchService.this, resultReceiver);

    SearchRequestAlt searchRequestAlt = new SearchRequestAlt(this,
        UrlConstants.defaultBaseUrl + "/api/results",
        URLEncodedUtils.format(emptySet, "UTF-8"), searchResultHandler, searchFailureHandlerAlt);

    searchRequestAlt.addHeader("search_token", searchToken);
    // With Volley's DefaultRetryPolicy and multiplier 1.0, the first attempt times out after 30 s
    // and the single retry after 60 s.
    int timeout = 30000;
    int maxRetries = 1;
    DefaultRetryPolicy searchRetryPolicy = new DefaultRetryPolicy(
        timeout, maxRetries, 1.0F);
    searchRequestAlt.setRetryPolicy(searchRetryPolicy);
    searchRequestAlt.setShouldCache(true);

    SeltedexApplication.cacheManager.add(searchRequestAlt);
  }

  public void handleSearchIntent(final Intent intent) {
    final Bundle extras = intent.getBundleExtra("bundle_resultReceiver");
    final ResultReceiver resultReceiver = extras.getParcelable("resultReceiver");

    // A trip in the intent wins; otherwise the stored default trip is used, which may also be
    // null.
    Trip defaultTrip = intent.getParcelableExtra(TripsJobService.tripKey);
    if (defaultTrip == null) {
      defaultTrip = TripsJobService.loadDefaultTrip();
    }

    if (intent.hasExtra("flight_search")) {
      final FlightSearch searchObj = intent.getParcelableExtra("flight_search");
      Logger.debug("Flight search requested");
      // Only the presence of this extra matters. This path skips the connectivity check and the
      // trip_id override, and passes shouldSearch as false.
      if (intent.hasExtra("SearchService.EXTRA.searchIdenOnly")) {
         final List<NameValuePair> whitelist = buildSearchParams(searchObj);
         sendSearchRequest(resultReceiver, searchObj, whitelist, false);
      } else {
        startSearch(resultReceiver, searchObj, defaultTrip);
      }
    } else {
      // Without a flight_search extra, the search is driven by the "uri" string extra.
      final String uri = intent.getStringExtra("uri");
      startUriSearch(resultReceiver, uri, defaultTrip);
    }
  }

  public void finishWithNoResults(ResultReceiver resultReceiver) {
    Logger.debug("Flight search finished without any results");
    // Result codes used by this service: 1 error, 2 finished, 6 no connectivity, 8 no results, 9
    // outdated version, 10 invalid location.
    resultReceiver.send(8, Bundle.EMPTY);
    scheduleStop();
  }

  public void rejectOutdatedVersion(ResultReceiver resultReceiver) {
    Logger.debug("Flight search cannot proceed, this version is out of date");
    resultReceiver.send(9, Bundle.EMPTY);
    scheduleStop();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // The no-argument Handler binds to the looper of the thread running onCreate, the service's
    // main thread.
    this.searchHandler = new SearchMessageHandler();
  }

  public void startSearch(final ResultReceiver resultReceiver, final FlightSearch searchObj, Trip defaultTrip) {
    Logger.debug("Starting flight search");
    final ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    // A missing ConnectivityManager or active network, or one not connecting, ends the search with
    // code 6.
    if ((cm == null) || (cm.getActiveNetworkInfo() == null) || !cm.getActiveNetworkInfo().isConnectedOrConnecting()) {
      reportNoConnectivity(resultReceiver);
    } else {
      List<NameValuePair> params = buildSearchParams(searchObj);
      // buildSearchParams always adds one trip_id; it is replaced with this trip's id, so ""
      // becomes "77" for a trip with id "77".
      for (int i = 0; i < params.size(); i++) {
        if (defaultTrip != null && "trip_id".equals(params.get(i).getName())) {
          params.set(i, new BasicNameValuePair("trip_id", defaultTrip.getTripId()));
        }
      }
      sendSearchRequest(resultReceiver, searchObj, params, true);
    }
  }

  public final void startUriSearch(final ResultReceiver resultReceiver, final String uri, Trip defaultTrip) {
    Logger.debug("Starting flight search");
    List<NameValuePair> queryParams = new LinkedList<NameValuePair>();
    final ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    if ((cm == null) || (cm.getActiveNetworkInfo() == null) || !cm.getActiveNetworkInfo().isConnectedOrConnecting()) {
      reportNoConnectivity(resultReceiver);
    } else {
      try {
        // A malformed URI is recorded and the search still runs with an empty parameter list. A
        // null defaultTrip adds no trip id.
        queryParams = new LinkedList<NameValuePair>(URLEncodedUtils.parse(new URI(uri), "UTF-8"));
        // This trip_id is appended after any trip_id already in the URI's query, so both are sent.
        if (defaultTrip != null && !TextUtils.isEmpty(defaultTrip.getTripId())) {
          queryParams.add(new BasicNameValuePair("trip_id", defaultTrip.getTripId()));
        }
      } catch (URISyntaxException ex) {
        NewRelicHelper.Companion.recordException(ex);
      }

      // No FlightSearch exists on this path, so the response handler receives null.
      sendSearchRequest(resultReceiver, null, queryParams, true);
    }
  }

  public void reportInvalidLocation(ResultReceiver resultReceiver) {
    Logger.debug("Flight search cannot proceed, a search location is invalid");
    resultReceiver.send(10, Bundle.EMPTY);
    scheduleStop();
  }

  public void reportNoConnectivity(ResultReceiver resultReceiver) {
    Logger.debug("Flight search cannot proceed, no connectivity found");
    resultReceiver.send(6, Bundle.EMPTY);
    scheduleStop();
  }

  /**
   * Order of parameters: from0, to0, date0 for each segment in turn, then cabin, pax (the adult
   * count), children, seniors, infants_lap, trip_id and, for multi-city searches only, form=multi.
   */
  public final List<NameValuePair> buildSearchParams(FlightSearch searchObj) {
    final List<NameValuePair> params = new ArrayList<NameValuePair>();
    addSegmentParams(params, searchObj);
    params.add(new BasicNameValuePair("cabin", searchObj.getCabin()));
    params.add(new BasicNameValuePair("pax", Integer.toString(searchObj.getAdults())));
    params.add(new BasicNameValuePair("children", String.valueOf(searchObj.getChildren())));
    params.add(new BasicNameValuePair("seniors", String.valueOf(searchObj.getSeniors())));
    params.add(new BasicNameValuePair("infants_lap", String.valueOf(searchObj.getInfants())));
    // Fall back to an empty trip id when there is no default trip
    String tripId = TripsJobService.loadDefaultTrip() != null ?
        TripsJobService.loadDefaultTrip().getTripId() : "";
    params.add(new BasicNameValuePair("trip_id", tripId));
    // Tell server we're searching for multi-city
    if (searchObj.getSearchKind() == FlightSearchUtils.SearchKind.MULTICITY) {
      params.add(new BasicNameValuePair("form", "multi"));
    }
    return params;
  }

  public final void sendSearchRequest(final ResultReceiver resultReceiver,
                                 final FlightSearch searchObj, final List<NameValuePair> params, final boolean shouldSearch) {
    final SearchResponseHandler responseHandler = new SearchResponseHandler(this, resultReceiver, shouldSearch, searchObj);
    final SearchFailureHandler failureHandler = new SearchFailureHandler(this,resultReceiver);
    final SearchRequest request = new SearchRequest(this,
        UrlConstants.defaultBaseUrl + "/api/recent_search/flights/v1",
        URLEncodedUtils.format(params, "UTF-8"),
        responseHandler, failureHandler);
    SeltedexApplication.cacheManager.add(request);
  }

  /**
   * Throws JSONException when short_name is missing, or when city_obj is present without a name.
   * Without city_obj the bare code is returned.
   */
  public static String describeSearchLocation(JSONObject loc) throws JSONException {
    // Prefer more user-readable city name over airport code ("New York" vs. "LGA")
    final String name;
    final String cityName;
    if (loc.has("city_obj")) {
      cityName = loc.getJSONObject("city_obj").getString("name");
    } else {
      cityName = null;
    }
    final String code = loc.getString("short_name");

    if (cityName != null) {
      name = cityName + " " + StringUtils.wrapInParens(code);
    } else {
      name = code;
    }
    return name;
  }

  public final void addSegmentParams(List<NameValuePair> nameValuePairs, FlightSearch searchObj) {
    List<SegmentDetail> segments = searchObj.getSegments();
    // The segment index is the key suffix: segment 0 gives from0, to0 and date0, with the date
    // formatted by AppDateFormats.shortDate.
    for (int i = 0; i < segments.size(); i++) {
      String origin = segments.get(i).getOrigin();
      String destination = segments.get(i).getDestination();
      String date = AppDateFormats.shortDate.format(segments.get(i).getDate());
      nameValuePairs.add(new BasicNameValuePair("from" + i, origin));
      nameValuePairs.add(new BasicNameValuePair("to" + i, destination));
      nameValuePairs.add(new BasicNameValuePair("date" + i, date));
    }
  }

  public void runSearch(final ResultReceiver resultReceiver, final FlightSearch searchObj, final String searchIden,
                        String searchToken) {
    // Adds no behaviour of its own; it forwards all four arguments to runSearchRequest.
    runSearchRequest(resultReceiver, searchObj, searchIden, searchToken);
  }

  public void onSearchResultsReceived(final ResultReceiver resultReceiver, String searchIden, FlightSearch searchObj,
                                      JSONObject json) {
    Logger.debug("Flight search results received");
    // The cache task runs on AsyncTask.THREAD_POOL_EXECUTOR through NewRelic's instrumentation
    // wrapper, so the handler thread is not blocked; searchIden is passed in two argument
    // positions.
    AsyncTaskInstrumentation.executeOnExecutor(new SearchResultsCacheTask(this, searchIden, json,
        searchObj, searchIden, resultReceiver), AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{null});
  }

  public void finishSearch(ResultReceiver resultReceiver, Bundle b) {
    Logger.debug("Flight search finished");
    // Writes the finish time into the caller's Bundle before sending it with code 2.
    b.putLong("SearchService.EXTRA.SearchFinishedTime", System.currentTimeMillis());
    resultReceiver.send(2, b);
    scheduleStop();
  }

  public void reportSearchError(ResultReceiver resultReceiver) {
    Logger.debug("Flight search errored out");
    resultReceiver.send(1, Bundle.EMPTY);
    scheduleStop();
  }

  public void scheduleStop() {
    // The decrement is queued rather than applied here so activeCount changes only inside
    // handleMessage, in order with pending search messages.
    Message message = searchHandler.obtainMessage();
    message.what = 10;
    searchHandler.sendMessage(message);
  }
}
