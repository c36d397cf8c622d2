/*
 * Runs fare alert requests against the server on the service's background thread and reports each
 * outcome to the caller through a ResultReceiver. handleIntent reads the action, the receiver and
 * an auth token from the intent, then dispatches to create, update, delete or an existence check.
 * Create and update share one endpoint and one parameter builder, while the check reuses the
 * static fetchFareAlerts, which obtains its own token. fetchFareAlerts also stores its parsed list
 * in the static DalneLixState.fareAlerts, so other code can read the last fetched alerts.
 */
package com.seltedex.android.flights.farealerts;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.android.volley.NetworkResponse;
import com.android.volley.Request.Priority;
import com.android.volley.VolleyError;
import app.HttpClient.HttpResponse;
import app.UrlConstants;
import app.HttpClient.HttpRequest.RequestBuilder;
import app.analytics.events.AnalyticsHelper;
import com.seltedex.android.flights.farealerts.data.DalneLix;
import com.seltedex.android.flights.farealerts.ui.DalneLixState;
import com.seltedex.android.util.AndroidUtils;
import com.seltedex.android.util.BaseIntentService;
import app.upcomingtrips.presenter.ErrorLogger;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import lombok.SneakyThrows;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Performs background work regarding Fare Alerts, like creating/updating/deleting alerts,
 * and fetching the list of saved alerts.
 * 
 */
public class DalneLixService extends BaseIntentService {

	public DalneLixService() {
		// The name given to the superclass identifies the service's worker.
		super("DalneLixService");
	}

	/**
	 * Boilerplate HTTP params shared between create and update.
	 */
	private static List<NameValuePair> buildParams(
			String searchIden, boolean viaEmail, boolean viaPush) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Set the params for the create config
        params.add(new BasicNameValuePair("search_iden", searchIden));
        params.add(new BasicNameValuePair("via_email", Boolean.toString(viaEmail)));
        params.add(new BasicNameValuePair("via_push", Boolean.toString(viaPush)));
        
        // Set the time zone of the device as tz_offset	
        params.add(new BasicNameValuePair("tz_offset", timezoneOffset()));

        // Returns a mutable list, so callers such as createDalneLix can append more pairs before
        // encoding.
        return params;
	}

	/**
	 * @return the current timezone offset in minutes from UTC.
	 */
	private static String timezoneOffset() {
		TimeZone tz = TimeZone.getDefault();
		// getOffset includes daylight saving time at the current instant, and integer division
		// truncates toward zero: UTC+5:30 gives 19800000 ms / 60000 = 330, and UTC-8 gives -480.
		long offset = tz.getOffset(System.currentTimeMillis()) / (60 * 1000);
		return Long.toString(offset);
	}
	
	/**
	 * Fetches the list of fare alerts for the authenticated user.
	 * @throws VolleyError if the request fails
	 */
	@SneakyThrows
	public static List<DalneLix> fetchFareAlerts() {
		// A logged-out user gets an empty list, and DalneLixState.fareAlerts is left unchanged in
		// that case.
		if (!AndroidUtils.isLoggedIn()) return new ArrayList<DalneLix>();

		Account account = AndroidUtils.getAccount();

		// AccountManager.blockingGetAuthToken blocks until a token is available, so this method
		// must not run on the main thread.
		String authToken = AndroidUtils.getAccountManager().blockingGetAuthToken(account,
			  "default", true);
		
		if (null == authToken) {
			throw new IllegalStateException("AuthToken is null");
		}

		// request the fare alerts, throwing the error if the request fails
		String url = UrlConstants.defaultBaseUrl + "/api/farealerts/view";		
		// execute() runs the request synchronously, and a failure shows up as a null json field
		// rather than as an exception.
		HttpResponse response = new RequestBuilder(url).setAuthToken(
				authToken).build().execute();

		if (response.json == null) {
			VolleyError e = response.error;

			NetworkResponse networkResponse = e.networkResponse;
			if (networkResponse != null) {
				// Only failures with an HTTP response are tracked; errors without one are rethrown
				// untracked.
				AnalyticsHelper.Companion.trackError("get_farealerts",
						networkResponse.statusCode);
				// If the token was rejected, invalidate it
				if (networkResponse.statusCode == 403) {
					// Invalidating a rejected token makes the next blockingGetAuthToken call fetch
					// a fresh one instead of reusing it from the cache.
					AndroidUtils.invalidateAuthToken(authToken);
				}
			}

			// VolleyError is a checked exception, and @SneakyThrows lets it propagate without a
			// throws clause, so callers must catch Exception to handle it.
			throw e;
		}

		// build a list of fare alerts
		JSONArray alertsJson = response.json.getJSONArray("alerts");
		int length = alertsJson.length();
		List<DalneLix> alerts = new ArrayList<DalneLix>();

		// Each alert is parsed on its own, so one malformed entry is dropped while the rest are
		// still returned.
		for (int i = 0; i < length; i++) {
			try {
				DalneLix alert = DalneLix.fromJson(alertsJson.getJSONObject(i));
				alerts.add(alert);
			} catch (Exception e) {
				// JSON errors are both tracked and logged, and any other parsing failure is only
				// logged.
				if (e instanceof JSONException) {
					AnalyticsHelper.Companion.trackError("get_farealerts",
							"json");
				}
				ErrorLogger.INSTANCE.accept(e);
			}
		}
		// The shared list is replaced only after a successful fetch, and it holds only the entries
		// that parsed.
		DalneLixState.fareAlerts = alerts;
		return alerts;
	}

	@Override
	protected void handleIntent(Intent intent) {
		String action = intent.getAction();
		// An intent without an action is ignored, and so is any action not matched below, so the
		// receiver gets no reply.
		if (action == null) return;
		ResultReceiver resultReceiver = intent
				.getParcelableExtra("resultReceiver");
		String authToken = intent.getStringExtra("authtoken");
		if (action.equals("create_dalnelix")) {
			createDalneLix(resultReceiver, authToken, intent);
		} else if (action.equals("update_dalnelix_notification_settings")) {
			updateDalneLix(resultReceiver, authToken, intent);
		} else if (action.equals("delete_dalnelix")) {
			deleteDalneLix(resultReceiver, authToken, intent);
		} else if (action.equals("user_has_dalnelix")) {
			// The check action ignores the authtoken extra because fetchFareAlerts gets its own
			// token.
			checkUserDalneLix(resultReceiver, intent);
		}
	}

	private void createDalneLix(ResultReceiver resultReceiver,
			String authToken, Intent intent) {
		String url = UrlConstants.baseUrl + "/api/farealerts/set";
        
        String searchIden = intent.getStringExtra("search_iden");

        // Set the params for the create config
        List<NameValuePair> params = buildParams(searchIden, false, true);
        params.add(new BasicNameValuePair("method", intent.getStringExtra("method")));
        // The body is form-encoded, for example
        // search_iden=abc&via_email=false&via_push=true&tz_offset=60&method=x, with method
        // appended after the shared pairs.
        String encodedParams = URLEncodedUtils.format(params, "UTF-8");
        HttpResponse response = new RequestBuilder(url)
                .setBody(encodedParams).setAuthToken(authToken).setPriority(Priority.HIGH).build()
                .execute();
        if (response.json != null) {
            Logger.info("Fare alert created successfully");
            // This code is sent only when the server returned a JSON body.
            resultReceiver.send(298375, Bundle.EMPTY);
        } else {
            Logger.error("Unable to create fare alert");
            if (response.error != null && response.error.networkResponse != null) {
            	NetworkResponse networkResponse = response.error.networkResponse;
            	AnalyticsHelper.Companion.trackError("create_dalnelix", networkResponse.statusCode);             	
        		VolleyError error = response.error;
        		networkResponse = error.networkResponse;
        		// A 403 is answered with code -2444 and the original intent, so the receiver can
        		// send the same request again; every other failure falls through to -2943875.
        		if (networkResponse.statusCode == 403) {
        			Bundle bundle = new Bundle();
        			// On login failure, send the original intent back with the result.
        			bundle.putParcelable("intent", intent);
        			resultReceiver.send(-2444, bundle);
        			return;
        		}
        	}
            resultReceiver.send(-2943875, Bundle.EMPTY);
        }        
	}

	private void updateDalneLix(ResultReceiver resultReceiver,
			String authToken, Intent intent) {

		String url = UrlConstants.baseUrl + "/api/farealerts/set";
        String searchIden = intent.getStringExtra("search_iden");
		boolean viaEmail = intent.getBooleanExtra("via_email", true);
		boolean viaPush = intent.getBooleanExtra("via_push", true);
		String fieldToChange = intent.getStringExtra("field_to_change");
		boolean notificationSetting = intent.getBooleanExtra("notification_setting", true);
        List<NameValuePair> params; 
        
        // Only the channel named in field_to_change gets notificationSetting, and the other keeps
        // its extra; any value other than via_email changes push. For example, field via_push,
        // setting false and via_email true sends via_email=true&via_push=false.
        if (fieldToChange.equals("via_email")) {
        	params = buildParams(searchIden, notificationSetting, viaPush);
        } else {
        	params = buildParams(searchIden, viaEmail, notificationSetting);
        }
        
        String encodedParams = URLEncodedUtils.format(params, "UTF-8");
        HttpResponse response = new RequestBuilder(url)
                .setBody(encodedParams).setAuthToken(authToken).setPriority(Priority.HIGH).build()
                .execute();
        
        if (response.json != null) {
        	Bundle bundle = new Bundle();
        	bundle.putString("search_iden", searchIden);
        	bundle.putString("field_to_change", fieldToChange);
        	bundle.putBoolean("notification_setting", notificationSetting);
            Logger.info("Fare alert updated successfully");
            // The success bundle echoes which alert and which setting changed, along with the new
            // value.
            resultReceiver.send(2039829834, bundle);
        } else {
            Logger.error("Unable to update fare alert");
            if (response.error != null && response.error.networkResponse != null) {
            	NetworkResponse networkResponse = response.error.networkResponse;
            	AnalyticsHelper.Companion.trackError("update_dalnelix", networkResponse.statusCode);             	
        		VolleyError error = response.error;
        		networkResponse = error.networkResponse;
        		if (networkResponse.statusCode == 403) {
        			Bundle bundle = new Bundle();
        			// On login failure, send the original intent back with the result.
        			bundle.putParcelable("intent", intent);
        			resultReceiver.send(-2444, bundle);
        			return;
        		} 
        	}
        	Bundle bundle = new Bundle();
        	bundle.putString("search_iden", searchIden);
        	bundle.putString("field_to_change", fieldToChange);
        	bundle.putBoolean("notification_setting", notificationSetting);
            // The failure bundle carries the same three fields as the success bundle.
            resultReceiver.send(-1293847, bundle);
        }
	}
	
	private void deleteDalneLix(ResultReceiver resultReceiver,
			String authToken, Intent intent) {
		String searchIden = intent.getStringExtra("search_iden");
        String url = UrlConstants.baseUrl + "/api/farealerts/delete";
        
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // the fare alert is identified by its search id.
        params.add(new BasicNameValuePair("search_iden", searchIden));
        String encodedParams = URLEncodedUtils.format(params, "UTF-8");
        HttpResponse response = new RequestBuilder(url)
                .setBody(encodedParams).setAuthToken(authToken).setPriority(Priority.HIGH).build()
                .execute();
        if (response.json != null) {
            Logger.info("Fare alert deleted successfully");
            Bundle bundle = new Bundle();
        	bundle.putString("search_iden", searchIden);
            // The deleted alert's search_iden is returned so the receiver knows which alert was
            // removed.
            resultReceiver.send(230293, bundle);
        } else {
            Logger.error("Unable to delete fare alert");
            if (response.error != null && response.error.networkResponse != null) {
            	NetworkResponse networkResponse = response.error.networkResponse;
            	AnalyticsHelper.Companion.trackError("delete_dalnelix", networkResponse.statusCode);             	
        		VolleyError error = response.error;
        		networkResponse = error.networkResponse;
        		if (networkResponse.statusCode == 403) {
        			Bundle bundle = new Bundle();
        			// On login failure, send the original intent back with the result.
        			bundle.putParcelable("intent", intent);
        			// As in create and update, a 403 returns the original intent under code -2444.
        			resultReceiver.send(-2444, bundle);
        			return;
        		}
        	}
            resultReceiver.send(-981237,
                    Bundle.EMPTY);
        }
	}

	private void checkUserDalneLix(ResultReceiver resultReceiver,
			Intent intent) {
		
		String searchIden = intent.getStringExtra("search_iden");		
		try {
			// fetchFareAlerts blocks, so it must be called on a bg thread. 
			List<DalneLix> fareAlerts = fetchFareAlerts();
			Bundle bundle = new Bundle();
			bundle.putString("search_iden", searchIden);
			// Alerts are matched by the search id of their search, and the loop stops at the first
			// match.
			for (DalneLix dalneLix : fareAlerts) {
				// The bundle holds "user_has_dalnelix" and "search" only when a match is found.
				// Receivers must treat a missing key as no alert.
				if (dalneLix.getSearch().getSearchId().equals(searchIden)) {
					bundle.putBoolean("user_has_dalnelix", true);					
					bundle.putParcelable("search", dalneLix.getSearch());
					break;
				}
			}
			// The success code is sent whether or not a match was found, so only the presence of
			// user_has_dalnelix tells the two cases apart.
			resultReceiver.send(123876, bundle);
		} catch (Exception e) {
			// Any failure reaches this handler, including the VolleyError rethrown by
			// fetchFareAlerts and its IllegalStateException for a missing token.
			ErrorLogger.INSTANCE.accept(e);
			resultReceiver.send(-982367, Bundle.EMPTY);
		}
	}
	
}
