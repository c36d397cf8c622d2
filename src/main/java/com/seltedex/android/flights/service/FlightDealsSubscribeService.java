/*
 * Subscribes or unsubscribes an email to deal alerts for a city, or fetches the user's current
 * deal alerts, through DealsJsonRequest objects queued on SeltedexApplication.cacheManager.
 * handleIntent copies city id and email from each intent into the public fields before picking a
 * request method, and the methods read those fields. The request methods therefore depend on
 * handleIntent having run first. Success and failure callbacks get the service and the caller's
 * ResultReceiver. storeDealAlerts turns a user JSON object into a set of alert keys and sends it
 * to the receiver.
 */
package com.seltedex.android.flights.service;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import com.android.volley.Request;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.util.AndroidUtils;
import com.seltedex.android.util.BaseIntentService;

import app.net.http.json.DealsJsonRequest;
import app.UrlConstants;
import app.discover.common.VolleyErrorLogger;
import app.flights.service.callbacks.FlightDealsResponseHandler;
import app.flights.service.callbacks.FlightDealsSubscribeErrorAlt;
import app.flights.service.callbacks.FlightDealsSubscribeFailure;
import app.flights.service.callbacks.FlightDealsSubscribeSuccess;
import app.flights.service.callbacks.FlightDealsSubscribeSuccessAlt;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class FlightDealsSubscribeService extends BaseIntentService {

  /**
   * Overwritten by handleIntent on every intent, with null when the extra is absent; a null field
   * leaves its parameter out of the query.
   */
  public String cityId;
  public String emailAddress;

  public FlightDealsSubscribeService() {
    super("FlightDealsSubscribeService");
  }

  /**
   * Static entry point that forwards a parsed JSON response and receiver to storeDealAlerts on the
   * given instance.
   */
  public static void handleSubscribeResult(FlightDealsSubscribeService flightDealsSubscribeService, JSONObject j, ResultReceiver resultReceiver) {
    flightDealsSubscribeService.storeDealAlerts(j, resultReceiver);
  }

  // Requests /api/deals/subscribe
  @SuppressWarnings("unchecked")
  public final void subscribe(final ResultReceiver resultReceiver) {
    final List<NameValuePair> pairs = new LinkedList<NameValuePair>();
    if (cityId != null) {
      pairs.add(new BasicNameValuePair("city_id", cityId));
    }
    if (emailAddress != null) {
      pairs.add(new BasicNameValuePair("email", emailAddress));
    }

    // Any failure getting the account token is ignored and leaves authtoken null; the subscribe
    // request is still queued with that null token.
    String authtoken = null;
    try {
      Account account = AndroidUtils.getAccount();
      authtoken = AndroidUtils.getAccountManager().blockingGetAuthToken(account, "default", true);
    } catch (Exception e) {
    }

    String queryString = URLEncodedUtils.format(pairs, "UTF-8");
    final String url = UrlConstants.defaultBaseUrl + "/api/deals/subscribe?" + queryString;
    final DealsJsonRequest request = new DealsJsonRequest(
            url,
            queryString,
            new FlightDealsSubscribeSuccess(this, resultReceiver),
            new FlightDealsSubscribeFailure(this, resultReceiver));
    request.setAuthToken(authtoken);
    SeltedexApplication.cacheManager.add(request);
  }

  // Requests /api/deals/unsubscribe
  @SuppressWarnings("unchecked")
  public final void unsubscribe(final ResultReceiver resultReceiver) {
    // Unlike subscribe, only city_id is sent and no auth token is set on the request.
    final List<NameValuePair> pairs = new LinkedList<NameValuePair>();
    if (cityId != null) {
      pairs.add(new BasicNameValuePair("city_id", cityId));
    }

    String queryString = URLEncodedUtils.format(pairs, "UTF-8");
    final String url = UrlConstants.defaultBaseUrl + "/api/deals/unsubscribe?" + queryString;
    final DealsJsonRequest request = new DealsJsonRequest(
            url,
            queryString,
            new FlightDealsSubscribeSuccessAlt(this, resultReceiver),
            new FlightDealsSubscribeErrorAlt(this, resultReceiver));

    SeltedexApplication.cacheManager.add(request);
  }

  @Override
  public void handleIntent(final Intent intent) {
    final Bundle extras = intent.getBundleExtra("bundle_resultReceiver");
    final ResultReceiver resultReceiver = extras.getParcelable("resultReceiver");

    // Defaults are false and true, so an intent with neither flag subscribes.
    boolean dealAlerts = intent.getBooleanExtra("get_deal_alerts", false);
    boolean subscribe = intent.getBooleanExtra("should_subscribe", true);
    cityId = intent.getStringExtra("city_id");
    emailAddress = intent.getStringExtra("email_address");

    // get_deal_alerts takes priority: when it is true, should_subscribe is not consulted.
    if (dealAlerts) {
      fetchUser(resultReceiver);
    } else {
      if (subscribe) {
        subscribe(resultReceiver);
      } else {
        unsubscribe(resultReceiver);
      }
    }
  }

  public void fetchUser(final ResultReceiver resultReceiver) {
    // No parameters are added, so the query string is empty and the URL is ".../api/user?".
    final List<NameValuePair> pairs = new LinkedList<NameValuePair>();

    final String queryString = URLEncodedUtils.format(pairs, "UTF-8");
    final String url = UrlConstants.defaultBaseUrl + "/api/user?" + queryString;
    // Failures go only to VolleyErrorLogger, so the receiver gets nothing when this request fails.
    final DealsJsonRequest request = new DealsJsonRequest(
            url,
            queryString,
            new FlightDealsResponseHandler(this, resultReceiver),
            new VolleyErrorLogger());

    SeltedexApplication.cacheManager.add(request);
  }

  /**
   * Collects only the keys of user.deal_alerts and ignores their values;
   * {"user":{"deal_alerts":{"5":..,"9":..}}} yields {"5","9"}. On a JSONException the keys read so
   * far, possibly none, are still sent.
   */
  public final void storeDealAlerts(JSONObject j, ResultReceiver resultReceiver) {
    Set<String> dealAlertSet = new HashSet<>();
    try {
      JSONObject u = j.getJSONObject("user");
      JSONObject d = u.getJSONObject("deal_alerts");
      Iterator iterator = d.keys();
      while (iterator.hasNext()) {
        dealAlertSet.add((String) iterator.next());
      }
    } catch (JSONException e) {
      NewRelicHelper.Companion.recordException(e);
    }
    Bundle extras = new Bundle();
    // The cast is needed because Set is not Serializable, while the HashSet behind it is.
    extras.putSerializable("deal_alerts_set", (Serializable) dealAlertSet);
    // flight deal alert result code
    resultReceiver.send(3455671, extras);
  }
}
