package com.seltedex.android.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import app.HttpClient;
import app.UrlConstants;
import app.accounts.auth.AccountCreationCallback;
import app.accounts.auth.HomeAirportCallback;
import app.user.model.DateRangeSource;
import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;
import app.api.request.LocationCodeRequest;
import app.calendar.ModelHolder;
import app.network.errors.VolleyErrors;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.discover.datatypes.HomeAirport;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.util.AndroidUtils;
import com.seltedex.android.util.BaseIntentService;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service that handles non-GUI logic for accounts creation.
 * <p>This is an abstract parent class. Child classes should implement
 * {@link #handleAccountRequest(Account, ResultReceiver, boolean, boolean, Intent)} which takes
 * the necessary actions to create an account. For example, GoogleAccountService implements
 * {@code handleAccountRequest} to deal with Google accounts creation.
 */
public abstract class AccountService extends BaseIntentService {

    /**
     * Interface for receiving callbacks after authentication requests.
     */
    public interface AuthCallback {
        /**
         * To be called on successful authentication.
         *
         * @param authToken the authentication token received from the server
         * @param user an object representing the user
         */
        public void onSuccess(String authToken, DateRangeSource user);

        /**
         * To be called when a network failure occurs.
         *
         * @param t the error that caused the failure
         */
        public void onFailure(Throwable t);

        /**
         * To be called when a non-failure error occurs.
         *
         * @param code  the relevant error code, if present
         * @param e     the error that caused the failure
         */
        public void onError(int code, Exception e);
    }

    /**
     * Creates a parameterized AccountService
     *
     * @param name Used to name the worker thread.
     */
    public AccountService(String name) {
        super(name);
    }

    /**
     * Delegates straight to completeLogin; kept as a separate entry point so callers that already
     * hold a token and user can finish login without a network round trip.
     */
    public static void login(String authToken, DateRangeSource user,
                                AuthCallback callback) {
        completeLogin(authToken, user, callback);
    }

    /**
     * Order matters: favorites are refreshed and the user model is posted before the callback
     * runs, so whatever the callback does next sees the logged-in state.
     */
    public static void completeLogin(String authToken, DateRangeSource user,
                               AuthCallback callback) {
        SeltedexApplication.refreshFavorites("login");
        EventBus.getDefault().post(new ModelHolder(user));
        callback.onSuccess(authToken, user);
    }

    /**
     * Initiates an auth request.
     *
     * @param logParams the request parameters of the login attempt
     * @param callback  the callback the authentication module passes in
     */
    public static void requestAccessToken(List<NameValuePair> logParams,
                                             AuthCallback callback) {
        // Blocking call: request.execute() runs synchronously, so this must be invoked off the
        // main thread, as the IntentService worker does.
        String url = UrlConstants.defaultBaseUrl + "/api/auth/access_token";
        String body = URLEncodedUtils.format(logParams, "UTF-8");
        HttpClient.HttpRequest.RequestBuilder builder = new HttpClient.HttpRequest.RequestBuilder(url);
        builder.setBody(body);
        builder.setPriority(Request.Priority.HIGH);
        HttpClient.HttpRequest request = builder.build();
        HttpClient.HttpResponse result = request.execute();

        // A non-null response is treated as success even if it lacks the expected fields; missing
        // keys surface later as a JSONException and reach onFailure.
        if (result.json != null) {
            handleAuthResponse(result.json, callback);
        } else {
            handleAuthError(result.error, callback);
        }
    }

    /**
     * The access token is stored before the user is parsed, so a malformed "user" object still
     * leaves the token set while the callback receives onFailure.
     */
    public static void handleAuthResponse(JSONObject jsonResponse, AuthCallback callback) {
        try {
            String authToken = jsonResponse.getString("access_token");
            SeltedexApplication.setAccessToken(authToken);
            Gson jsonParser = new Gson();
            DateRangeSource user = GsonInstrumentation.fromJson(jsonParser,
                    JSONObjectInstrumentation.toString(jsonResponse.getJSONObject("user")),
                    DateRangeSource.class);

            // isNewAccount is a Boolean unboxed in the checks below; a null value from the server
            // would throw NullPointerException, which is not caught here.
            Boolean isNewAccount = user.isNewAccount();
            List<String> accountIds = user.getAccountIds();

            SeltedexApplication.saveUser(SeltedexApplication.instance, user);

            HomeAirport homeAirport = HomeAirport.fromPreferences(SeltedexApplication.instance);

            // Returning users with a saved home airport get discover content preloaded; new
            // accounts skip this because their home airport is resolved from the first account id
            // instead.
            if (!isNewAccount && homeAirport != null) {
                SeltedexApplication.startDiscoverLoad(homeAirport);
            }

            // Only new accounts with at least one account id go through the location lookup;
            // HomeAirportCallback is then responsible for finishing login, so completeLogin is not
            // called here on that path.
            if (isNewAccount && accountIds != null && accountIds.size() > 0) {
                syncUserLocation(accountIds.get(0), authToken, user, callback);
            } else {
                completeLogin(authToken, user, callback);
            }

            // Written after either branch starts, so the flag is set even while the asynchronous
            // location lookup is still pending or if it later fails.
            SeltedexApplication.getPrefs().edit().putBoolean("user_has_signed_in_before", true).apply();

        } catch (JSONException e) {
            callback.onFailure(e);
        }
    }

    public static void syncUserLocation(String accountId, final String authToken,
            final DateRangeSource user, final AuthCallback callback) {

        Bundle locBundle = new Bundle();

        locBundle.putString("loc_str", accountId);

        new LocationCodeRequest().fetch(locBundle,
                new HomeAirportCallback(accountId, authToken, user, callback));
    }

    public static void handleAuthError(VolleyError error, AuthCallback callback) {
        Exception e = VolleyErrors.toException(error);

        // Classification order: an HTTP status wins, then an authentication-challenge IOException
        // maps to 401, then a "wrong_password" message maps to 403; anything else is reported as a
        // network failure.
        if (error.networkResponse != null) {
            callback.onError(error.networkResponse.statusCode, e);
        } else if (error.getCause() != null
                && error.getCause() instanceof IOException
                && error.getCause().getMessage() != null
                && error.getCause().getMessage().contains("Received authentication challenge")) {
            callback.onError(HttpURLConnection.HTTP_UNAUTHORIZED, e);
        } else if (error.getMessage() != null
                && error.getMessage().contains("wrong_password")) {
            callback.onError(HttpURLConnection.HTTP_FORBIDDEN, e);
        } else {
            callback.onFailure(e);
        }

        if (error.networkResponse != null) {
            int errorCode = error.networkResponse.statusCode;
        }

        // Every auth error is logged, whichever callback branch ran.
        NewRelicHelper.Companion.recordException(error);
    }

    /**
     * Adds a newly created account to the device.
     *
     * @param authService    this AccountService instance
     * @param resultReceiver The receiver to send the success result.
     * @param extras         To be sent along in the success result.
     * @param accountType    passed on to the account creation callback
     * @param user           The object to hold user data
     */
    public static void addAccount2(AccountService authService, ResultReceiver resultReceiver, Bundle extras,
                                      boolean signUp, String accountType, DateRangeSource user) {

        AccountManager accountManager = AndroidUtils.getAccountManager();

        Bundle options = new Bundle();
        options.putString(AccountManager.KEY_ACCOUNT_NAME, user.getAuthAccount());

        AccountManagerCallback<Bundle> callback = new AccountCreationCallback(user, authService,
                accountType, resultReceiver, extras, signUp);

        // The account type "com.seltedex" and token type "default" must match those used in
        // setAccountData and by the authenticator, or the account and its token will not be found
        // later.
        accountManager.addAccount("com.seltedex", "default",
                null, options, null, callback, null);

    }

    /**
     * Saves some key data of the newly created account to the device.
     *
     * @param authService this AccountService instance
     * @param account     The account object
     * @param authToken   The account's authentication_token
     * @param user        The object to hold user data
     */
    public static void setAccountData(AccountService authService, Account account, String authToken,
                                         DateRangeSource user) {
        AccountManager accountManager = AndroidUtils.getAccountManager();
        String authType;
        // The label stored here depends on the concrete subclass; any new subclass falls into
        // "authTypeCustom" unless it is added to this chain.
        if (authService instanceof GoogleAccountService) {
            authType = "authTypeGoogle";
        } else if (authService instanceof FacebookAccountService) {
            authType = "authTypeFacebook";
        } else {
            authType = "authTypeCustom";
        }

        accountManager.setAuthToken(account, "default",
                authToken);
        accountManager.setUserData(account, "authType", authType);
        accountManager.setUserData(account, "creditCards",
                user.getCreditCards().toString());
        accountManager.setUserData(account, "firstName", user.getFirstName());
        accountManager.setUserData(account, "lastName", user.getLastName());
        accountManager.setUserData(account, "phoneNumber", user.getPhoneNumber());

        // Enable sync.
        ContentResolver.setIsSyncable(account, "com.seltedex.android.provider.HotelSearches", 1);
        // 24 * 3600 = 86400 seconds, the period passed to addPeriodicSync.
        long serverSyncIntervalSecs = 24 * 3600; // 24 hours
        ContentResolver.addPeriodicSync(
                account, "com.seltedex.android.provider.HotelSearches", Bundle.EMPTY, serverSyncIntervalSecs);
        ContentResolver.setSyncAutomatically(
                account, "com.seltedex.android.provider.HotelSearches", true);

        AndroidUtils.onAccountUpdated();
    }

    /**
     * Reports an error during account creation.
     *
     * @param authService this AccountService instance
     * @param exception   The error that occurred
     * @param receiver    The receiver to send the failure result.
     * @param extras      To be sent along in the failure result.
     */
    public static void reportError(Service authService, Throwable exception,
                                      ResultReceiver receiver, Bundle extras) {

        Exception e = new Exception(exception);
        NewRelicHelper.Companion.recordException(e);

        // Result code -1 marks failure for the receiver; the receiver is sent the result before
        // analytics, so a tracking error cannot stop delivery.
        receiver.send(-1, extras);

        String authType;

        if (authService instanceof GoogleAccountService) {
            authType = "google";
        } else if (authService instanceof FacebookAccountService) {
            authType = "facebook";
        } else {
            authType = "custom";
        }

        EventProperties eventProperties = new EventProperties();
        eventProperties.setProperty("auth_type", authType);
        AnalyticsHelper.Companion.trackEvent("accounts_error", eventProperties);
    }

    @Override
    public void handleIntent(Intent intent) {
        // Assumes the launching intent always carries "bundle_resultReceiver"; without it bundle
        // is null and this throws.
        Bundle bundle = intent.getBundleExtra("bundle_resultReceiver");
        final ResultReceiver resultReceiver = bundle.getParcelable("resultReceiver");
        final boolean signUp = intent.getBooleanExtra("signUp", false);
        final boolean acceptedTos = intent.getBooleanExtra("accepted_tos", false);
        // The currently registered device account, possibly null, lets subclasses refuse a second
        // login.
        handleAccountRequest(AndroidUtils.getAccount(), resultReceiver,
                signUp, acceptedTos, intent);
    }

    /**
     * Handles the user attempt to log in or sign up, typically by:
     * - Checking if an account with the same auth account has already been registered
     * - Fetching access token for the authType
     * - In case of failures it reports the error code to the given {@link ResultReceiver}
     *
     * @param account        the logged-in account, or {@code null} if none
     * @param resultReceiver the receiver to return the authentication result to
     * @param signUp         if the user has opted to create a new account
     * @param acceptedTos    if the user has accepted the terms of service
     * @param intent         the {@link android.content.Intent} containing the relevant data
     */
    public abstract void handleAccountRequest(Account account,
                                                 ResultReceiver resultReceiver,
                                                 boolean signUp, boolean acceptedTos, Intent intent);

    public static void trackMarketingOptIn() {
        AnalyticsHelper.Companion.trackEvent("marketing_optin", (EventProperties) null);
    }
}
