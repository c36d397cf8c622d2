/*
 * Extends DalneLixService with the fetch_farealerts action and two static blocking reads.
 * getFareAlerts returns DalneLixState.fareAlerts and falls back to fetchFareAlerts when nothing is
 * cached. fetchNotifications obtains an account token, calls the notifications endpoint and
 * flattens its deals, farealerts and marketing objects into one list of Notification items.
 * handleIntent lifts a nested result receiver to the top level before it dispatches the action.
 */
package com.seltedex.android.flights.farealerts;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import app.HttpClient.HttpResponse;
import app.UrlConstants;
import app.HttpClient.HttpRequest.RequestBuilder;
import com.seltedex.android.flights.farealerts.data.DalneLix;
import com.seltedex.android.flights.farealerts.data.Notification;
import com.seltedex.android.flights.farealerts.ui.DalneLixState;
import com.seltedex.android.util.AndroidUtils;
import app.upcomingtrips.presenter.ErrorLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * The fare alert and notification settings service the app starts: the actions of
 * DalneLixService (create, update, delete, user_has_dalnelix) plus fetch_farealerts, and the
 * blocking fetches of the alert list and of the user's notification settings.
 */
public class NotificationService extends DalneLixService {

	/**
	 * @return the fare alerts fetched last, fetching them when none are held yet.
	 */
	public static List<DalneLix> getFareAlerts() {
		// The volatile field is read once into a local, so a concurrent replacement cannot change
		// the value between the null check and the return.
		List<DalneLix> alerts = DalneLixState.fareAlerts;
		if (alerts == null) {
			// Exceptions from this fetch propagate to the caller; the push worker turns them into
			// a retry.
			alerts = fetchFareAlerts();
		}
		return alerts;
	}

	/**
	 * Fetches the user's notification settings (deal, fare alert and marketing subscriptions).
	 * Blocks on the account token, so it must run on a background thread.
	 * @throws Exception if the request fails
	 */
	public static List<Notification> fetchNotifications() throws Exception {
		List<Notification> notifications = new ArrayList<Notification>();
		// A logged-out user gets an empty list rather than an error.
		if (!AndroidUtils.isLoggedIn()) return notifications;

		Account account = AndroidUtils.getAccount();
		// With notifyAuthFailure true, when the account needs user input, the account manager
		// posts a notification instead of returning a token, and this call gives null.
		String authToken = AndroidUtils.getAccountManager().blockingGetAuthToken(account,
				"default", true);
		if (null == authToken) {
			throw new IllegalStateException("AuthToken is null");
		}

		String url = UrlConstants.defaultBaseUrl + "/api/notifications/v1";
		HttpResponse response = new RequestBuilder(url).setAuthToken(authToken).build().execute();
		if (response.json == null) {
			// On a 403 the token is invalidated, so the next call asks the account manager for a
			// fresh one; in every case without JSON, the request's error is thrown.
			if (response.error != null && response.error.networkResponse != null
					&& response.error.networkResponse.statusCode == 403) {
				AndroidUtils.invalidateAuthToken(authToken);
			}
			throw response.error;
		}

		// One object per type, each holding the settings keyed by their id; these are the path
		// names DalneLixSwitchListener posts the changes to.
		addNotifications(notifications, response.json.optJSONObject("deals"), Notification.NotificationType.DEAL);
		addNotifications(notifications, response.json.optJSONObject("farealerts"), Notification.NotificationType.FARE_ALERT);
		addNotifications(notifications, response.json.optJSONObject("marketing"), Notification.NotificationType.MARKETING);
		return notifications;
	}

	private static void addNotifications(List<Notification> notifications, JSONObject json,
			Notification.NotificationType type) {
		// A type object missing from the response adds nothing.
		if (json == null) return;
		Iterator<String> ids = json.keys();
		while (ids.hasNext()) {
			String id = ids.next();
			try {
				// An entry that fails to parse is logged and skipped, so one bad setting does not
				// drop the others. Entries are added in the key order of the JSON object.
				notifications.add(Notification.fromJson(id, json.getJSONObject(id), type));
			} catch (Exception e) {
				ErrorLogger.INSTANCE.accept(e);
			}
		}
	}

	@Override
	protected void handleIntent(Intent intent) {
		// The app's activities hand the receiver in a nested bundle ("bundle_resultReceiver");
		// DalneLixService reads it from the top level.
		final Bundle receiverBundle = intent.getBundleExtra("bundle_resultReceiver");
		// A receiver already present at the top level takes precedence over the nested one.
		if (receiverBundle != null && !intent.hasExtra("resultReceiver")) {
			intent.putExtra("resultReceiver", (ResultReceiver) receiverBundle.getParcelable("resultReceiver"));
		}
		// fetch_farealerts is handled here and never reaches the superclass. Failures are only
		// logged, because this branch sends nothing to a receiver.
		if ("fetch_farealerts".equals(intent.getAction())) {
			try {
				fetchFareAlerts();
			} catch (Exception e) {
				ErrorLogger.INSTANCE.accept(e);
			}
			return;
		}
		super.handleIntent(intent);
	}
}
