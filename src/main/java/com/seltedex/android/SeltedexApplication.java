/*
 * Sets up app-wide services when the process starts and keeps shared state in static fields and
 * the default SharedPreferences. onCreate sets the static instance first, because the static
 * preference helpers reach SharedPreferences through it, and then initializes networking,
 * experiments, image caches and Rx observers in a fixed order. A launch goes through
 * buildLaunchRequest, then appendUserParams on the outgoing request, then handleLaunchResponse.
 * handleLaunchResponse stores the response, pushes TOS and blocking state into two
 * BehaviorSubjects whose consumers are registered in onCreate, and replays requests held in
 * HttpClient.pendingRequests. Session helpers store and clear the access token, visit id, user id
 * and linked-account flags.
 */
package com.seltedex.android;

import android.accounts.Account;
import android.accounts.AccountManagerCallback;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.multidex.MultiDexApplication;

import org.apache.http.message.BasicNameValuePair;

import com.android.volley.Request;
import com.example.mooqoo.utilities.UtilitiesProvider;
import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.PeriodicTask;
import com.google.android.gms.security.ProviderInstaller;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.seltedex.android.accounts.data.ETSCBlockingStatus;
import com.seltedex.android.analytics.AnalyticsDispatchService;
import com.seltedex.android.cars.models.CarSearch;
import com.seltedex.android.discover.caches.FavoritedDestinationCache;
import com.seltedex.android.discover.datatypes.HomeAirport;
import com.seltedex.android.discover.datatypes.user.BasicSettings;
import com.seltedex.android.etsc.ETSCActivity;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.hotels.data.HotelSearch;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.service.TripsJobService;
import com.seltedex.android.tos.TOSActivity;
import com.seltedex.android.util.AndroidUtils;
import com.seltedex.android.util.LocaleUtils;
import com.seltedex.android.util.SharedPrefUtil;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import org.apache.http.client.utils.URLEncodedUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import app.SeltedexUtilities;
import app.util.AppDateFormats;
import app.util.Logger;
import app.util.SeltedexServerUtil;
import app.util.RequestParams;
import app.ExperimentsCallback;
import app.LaunchResponseListener;
import app.LaunchErrorListener;
import app.LaunchRequest;
import app.BasicSettingsListener;
import app.HttpClient;
import app.user.model.DateRangeSource;
import app.api.request.ApiRequest;
import app.api.request.BasicSettingsRequest;
import app.calendar.LaunchCompletedEvent;
import app.experiments.ExperimentUtils;
import app.experiments.ExperimentManager;
import app.experiments.TravelLinksKt;
import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;
import app.UtmParams;
import app.UrlConstants;
import app.ApplicationStartupConsumer;
import app.BlockingStatusConsumer;
import app.util.ScreenUtils;
import app.util.BitmapLruCache;
import app.experiments.ExperimentCache;
import app.calendar.events.DeletedTripsDbHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class SeltedexApplication extends MultiDexApplication {

    /**
     * Search forms shared across screens; each stays null until its setter is called.
     */
    public FlightSearch flightSearch = null;
    public HotelSearch hotelSearch = null;
    public CarSearch.SearchForm carSearchForm = null;
    /**
     * Holds the TOS and blocking-status subscriptions so that onTerminate can dispose them
     * together.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public Activity currentActivity = null;
    /**
     * Holds the Volley ImageLoader built by initNetworkQueue.
     */
    public static ImageLoader requestQueue;
    /**
     * Assigned at the start of onCreate; getPrefs, getStorageDir, saveUserInfo and resetSession
     * all depend on it being set.
     */
    public static SeltedexApplication instance;
    public static ExperimentManager tracker;

    // Cache and queue variables
    public static HttpClient cacheManager;

    public static boolean firstSearchReported = false;

    /**
     * Epoch milliseconds of the current visit's start, and 0 until setVisitStart is called.
     */
    public static long visitStartTime = 0;
    public static GcmNetworkManager gcmNetworkManager;

    public static ExperimentCache sessionStore;
    public static SeltedexServerUtil dataStore;

    // False while the launch response reports that the user still has to accept the TOS and Privacy Policy.
    public static BehaviorSubject<Boolean> tosNeededSubject = BehaviorSubject.createDefault(true);

    /**
     * Starts at ALLOW; handleLaunchResponse pushes each user's status, and the
     * BlockingStatusConsumer registered in observeBlockingStatus receives every value.
     */
    public static BehaviorSubject<ETSCBlockingStatus> blockingStatusSubject =
            BehaviorSubject.createDefault(ETSCBlockingStatus.ALLOW);

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first, because the static helpers reach SharedPreferences through instance,
        // and recordFirstInstall below calls getPrefs.
        SeltedexApplication.instance = this;

        SharedPrefUtil.Companion.init(this);
        gcmNetworkManager = GcmNetworkManager.getInstance(this);
        // gcmNetworkManager has to be assigned on the line above, because
        // schedulePeriodicAnalytics schedules through it.
        schedulePeriodicAnalytics();

        //Initialize AppDateFormats
        AppDateFormats.initDateFormat(this);

        //Tracks the initial install of Seltedex
        recordFirstInstall();

        // Update the security provider if needed.
        try {
            // Any failure is only recorded and startup continues with the device's existing
            // security provider.
            ProviderInstaller.installIfNeeded(getApplicationContext());
        } catch (Exception ex) {
            NewRelicHelper.Companion.recordException(ex);
        }
        // Runs before the observers are attached, so the consumers only receive values once
        // caches, experiments and utilities exist.
        initComponents();
        observeTosState();
        observeBlockingStatus();
        NewRelicHelper.Companion.start();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Clears the HTTP response cache of cacheManager's Volley queue; the image memory caches
        // are left untouched.
        clearCache();
    }

    @Override
    public void onTerminate() {
        // Android does not call onTerminate on production devices, so in practice these
        // subscriptions last as long as the process.
        disposables.dispose(); // dispose all Rx subscriptions
        super.onTerminate();
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public CarSearch.SearchForm getCarSearchForm() {
        return carSearchForm;
    }

    public FlightSearch getFlightSearch() {
        return flightSearch;
    }

    public HotelSearch getHotelSearch() {
        return hotelSearch;
    }

    /**
     * Order matters: initNetworkQueue, called from initImageCache, reads cacheManager's request
     * queue, so initCacheManager has to run earlier.
     */
    public final void initComponents() {
        this.initCacheManager();
        this.initDataStore();
        this.initTracker();
        this.initSessionStore();
        this.initImageCache();
        this.initUtilities();
    }

    public final void initSessionStore() {
        sessionStore = new ExperimentCache();
    }

    public final void initDataStore() {
        dataStore= new SeltedexServerUtil();
    }

    public final void initTracker() {
        // The instance is registered before the early return, so ExperimentManager.getInstance()
        // works whether or not experiments are fetched.
        tracker = new ExperimentManager(this);
        ExperimentManager.setInstance(tracker);

        // When custom buckets exist, no fetch is made and no ExperimentsCallback is attached.
        if (ExperimentUtils.hasCustomBuckets()) {
            return;
        }
        ExperimentsCallback listener = new ExperimentsCallback(this);
        // The fetch starts before the callback is set, so the callback is attached right after the
        // request is issued.
        ExperimentManager.getInstance().fetchExperiments();
        ExperimentManager.getInstance().setCallback(listener);
    }

    public final void initImageCache() {
        // getMemoryClass gives the per-app heap limit in megabytes.
        final int memClass = ((ActivityManager) getSystemService(
                Context.ACTIVITY_SERVICE)).getMemoryClass();
        // use 1/12th of the available memory for this memory cache.
        final int cacheSize = 1024 * 1024 * memClass / 12;
        // For a memory class of 192, cacheSize is 1024*1024*192/12 = 16,777,216 bytes. Both the
        // Volley image cache and the Picasso cache get this size, so together they can use up to a
        // sixth of the heap.
        initNetworkQueue(cacheSize);
        try {
            setupPicasso(cacheSize);
        } catch (IllegalStateException ex) {
            Logger.info("IllegalStateException when calling setSingletonInstance. This is probably "
                    + "happening during tests, and isn't harmful to the functioning of the "
                    + "application");
        }
    }

    public final void initUtilities() {
        SeltedexUtilities provider = new SeltedexUtilities(this);
        UtilitiesProvider.Companion.setProvider(provider);
    }

    public final void initCacheManager() {
        RequestQueue stack = Volley.newRequestQueue(this);
        // This queue is the one that initNetworkQueue and clearCache later reach through
        // cacheManager.
        SeltedexApplication.cacheManager = new HttpClient(stack, getBaseContext());
    }

    public final void observeTosState() {
        // A BehaviorSubject replays its latest value on subscribe, so ApplicationStartupConsumer
        // gets true at once unless a launch response has already pushed another value.
        disposables.add(
                tosNeededSubject.subscribe(new ApplicationStartupConsumer(this))
        );
    }

    public final void observeBlockingStatus() {
        // The consumer first receives the subject's current value, which is ALLOW unless a launch
        // response already arrived, and then each status pushed by handleLaunchResponse.
        disposables.add(
                blockingStatusSubject.subscribe(new BlockingStatusConsumer(this))
        );
    }

    public final void setupPicasso(int cacheSize) {
        Picasso.Builder builder = new Picasso.Builder(this);
        builder.memoryCache(new LruCache(cacheSize));
        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888 and has no alpha channel,
        // which halves bitmap memory.
        builder.defaultBitmapConfig(Bitmap.Config.RGB_565);
        // Picasso throws IllegalStateException if a singleton is already set, and initImageCache
        // catches that.
        Picasso.setSingletonInstance(builder.build());
    }

    public static void showTos(SeltedexApplication app) {
        app.launchTosActivity();
    }

    public static void showBlockingStatus(SeltedexApplication app, ETSCBlockingStatus blockingStatus) {
        app.launchEtscActivity(blockingStatus);
    }

    /**
     * Starts TOSActivity in a new task.
     */
    public final void launchTosActivity() {
        Intent i = new Intent(this, TOSActivity.class);
        // Required because the activity is started from the application context, not from an
        // Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(i);
    }

    /**
     * Starts ETSCActivity in a new task with the given blocking status.
     *
     * @param blockingStatus A ETSCBlockingStatus object that tells the status of the blocking.
     */
    public final void launchEtscActivity(ETSCBlockingStatus blockingStatus) {
        Intent i = new Intent(this, ETSCActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("blocking_status", blockingStatus);
        // Carries the linked state read by TravelLinksKt.isConcurLinkedNow() at the moment of
        // launch.
        i.putExtra("isSmbUser", TravelLinksKt.isConcurLinkedNow());
        this.startActivity(i);
    }

    //Report the time between the start of the visit and the first search.
    //If this method is called more than once before a new visit is set,
    //only the first call is reported.
    public static void reportVisitToFirstSearch(String utmMedium) {
        if (firstSearchReported)
            return;

        firstSearchReported = true;
        // Whole seconds, truncated: a visit started at 10,000 ms with a search at 17,500 ms gives
        // 7. If setVisitStart was never called, visitStartTime is 0 and the value is seconds since
        // the epoch.
        long time = (System.currentTimeMillis() - visitStartTime) / 1000;

        EventProperties params = new EventProperties();
        params.setProperty("value", String.valueOf(time));
        params.setProperty("type", utmMedium);

        AnalyticsHelper.Companion.trackEvent("visit_to_first_search", params);
    }

    /**
     * "setVisitStart" updates the time of the beginning user's activity
     *
     * @param timestamp a new beginning timestamp
     */
    public static void setVisitStart(long timestamp) {
        visitStartTime = timestamp;
        // Clearing the flag lets the first search of the new visit be reported.
        firstSearchReported = false;
    }

    //Return the deviceId for this particular device, creating it if needed
    public static String getDeviceId(Context context) {
        SharedPreferences settings = getPrefs();
        String idKey = "device_id";
        String id = settings.getString(idKey, null);
        // A missing value and an empty stored value both lead to a new id being created.
        if (TextUtils.isEmpty(id)) {
            String android_secure_id =
                    Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
            // The most significant bits come from the ANDROID_ID string's hash and the least
            // significant from the current time, so the id cannot be rebuilt later and stays
            // stable only because it is saved below.
            id = new UUID(android_secure_id.hashCode(),
                    Calendar.getInstance().getTimeInMillis()).toString();
            SharedPreferences.Editor edit = settings.edit();
            edit.putString(idKey, id);
            // commit writes synchronously, so the id is stored before it is returned and later
            // calls read the same value.
            edit.commit();
        }
        return id;
    }

    public static void startDiscoverLoad(HomeAirport rhome) {
        // Save selected home-airport to server.
        BasicSettings pref = new BasicSettings();
        // Only the city id of the home airport is sent.
        pref.setHomeAirport(rhome.getCityId());

        ApiRequest<Object> request = new BasicSettingsRequest();
        Bundle bundle = new Bundle();
        bundle.putParcelable("basic_settings", pref);
        // Enqueued with HIGH priority, and BasicSettingsListener handles the result.
        request.enqueue(1,
                bundle, null, new BasicSettingsListener(),
                Request.Priority.HIGH);
    }

    public static String appendPrefParams(SharedPreferences sp, String mParams){
        String tmpParams = mParams;
        for (String utm : UtmParams.KEYS) {
            // Every key in UtmParams.KEYS is added with its stored value as is, or "none" if
            // unset; for example, with "mail" stored for key k, "user_id=5" becomes
            // "user_id=5&k=mail&...".
            tmpParams += "&" + utm + "=" + sp.getString(utm, "none");
        }
        return tmpParams;
    }

    public static void appendQuery(Request<?> request, String query){
        // For a GET (method 0), the query is added to the URL, joined with "?" or "&" depending on
        // whether the URL already has a query; otherwise it goes with the request body.
        if( request.getMethod() == 0) {
            String url = request.getUrl();
            // For example, "/api/trips" becomes "/api/trips?user_id=5..." while "/api/trips?x=1"
            // becomes "/api/trips?x=1&user_id=5...".
            url += (url.contains("?") ? "&" : "?") + query;
            RequestParams.setUrl(request, url);
        }else{
            RequestParams.setQuery(request, query);
        }
    }

    public static void copyDalneLixParams(SharedPreferences sp){
        SharedPreferences.Editor editor = sp.edit();
        for(String utm : UtmParams.KEYS){
            // Each plain key is overwritten with its "_from_dalnelix_or_deeplink" copy, or with
            // "none" if that copy is absent.
            editor.putString(utm, sp.getString(utm + "_from_dalnelix_or_deeplink" , "none"));
            editor.apply();
        }
    }

    public static void clearFlag(SharedPreferences sp, String flagName){
        // Writes false instead of removing the key; the readers in this class default to false
        // either way.
        sp.edit().putBoolean(flagName, false).apply();
    }

    public static String getZendeskEmailId() {
        SharedPreferences sp = getPrefs();
        // setZendeskEmailId uses the same key; null is returned if nothing was ever stored.
        return sp.getString("zenedesk_user_email_id", null);
    }

    public static List<BasicNameValuePair> buildTrackingParams(Context context, String reason) {
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        // The country code is upper-cased with the default locale's rules.
        String country = Locale.getDefault().getCountry().toUpperCase(Locale.getDefault());
        params.add(new BasicNameValuePair("country", country));
        params.add(new BasicNameValuePair("language", Locale.getDefault().getLanguage()));
        params.add(new BasicNameValuePair("android_id", AndroidUtils.getAndroidId()));
        params.add(new BasicNameValuePair("brand", Build.BRAND));
        params.add(new BasicNameValuePair("model", Build.MODEL));
        params.add(new BasicNameValuePair("manufacturer", Build.MANUFACTURER));
        // Screen layout
        params.add(new BasicNameValuePair("screen_layout",
                ScreenUtils.getScreenLayout().toString()));
        // App reason
        if (!Strings.isNullOrEmpty(reason)) {
            // Added only when reason is neither null nor empty.
            params.add(new BasicNameValuePair("app_reason", reason));
        }
        // Screen size
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        // getMetrics reports the display area available to the app, which can exclude system bars.
        display.getMetrics(metrics);
        params.add(new BasicNameValuePair("screen_size", metrics.widthPixels + "," + metrics
                .heightPixels));
        // The installed package's versionCode as a decimal string.
        params.add(new BasicNameValuePair("app_version",
                Integer.toString(AndroidUtils.getPackageInfo().versionCode)));
        params.add(new BasicNameValuePair("version", Build.VERSION.RELEASE));
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            // Any active network other than TYPE_MOBILE is reported as "wifi", and no
            // connection_type is sent when there is no active network.
            params.add(new BasicNameValuePair("connection_type",
                    networkInfo.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : "wifi"));
        }
        return params;
    }

    public static String getUserId(Context context) {
        // Reads the same default preferences as getPrefs, but through the given context instead of
        // instance.
        SharedPreferences settings =
                PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getString("userId", null);
    }

    public static void setZendeskEmailId(String emailId) {
        SharedPreferences sp = getPrefs();
        // commit blocks until the value is written, unlike the apply calls used by most setters
        // here.
        sp.edit().putString("zenedesk_user_email_id", emailId).commit();
    }

    public static String getAccessToken() {
        SharedPreferences sp = getPrefs();
        return sp.getString("Access-Token", null);
    }

    public static Map<String, String> getAuthHeaders() {
        Map<String, String> headers = new HashMap<String, String>();

        String visitId = getVisitId();
        String accessToken = getAccessToken();

        // Each header is added only when its value is stored, so the map is empty when neither is
        // present.
        if (visitId != null) {
            headers.put("X-Seltedex-Mobile-Visit", visitId);
        }

        if (accessToken != null) {
            headers.put("Access-Token", accessToken);
        }

        return headers;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public void setFlightSearch(FlightSearch flightSearch) {
        this.flightSearch = flightSearch;
    }

    public void setCarSearchForm(CarSearch.SearchForm carSearchForm) {
        this.carSearchForm = carSearchForm;
    }

    public void setHotelSearch(HotelSearch hotelSearch) {
        this.hotelSearch = hotelSearch;
    }

    public static void logout(Context context,
                              final AccountManagerCallback<Boolean> callback) {

        // The session is reset even when no account exists; in that case the method returns
        // without ever calling callback.
        SeltedexApplication.resetSession("logout");
        Account accountToRemove = AndroidUtils.getAccount();
        if (accountToRemove == null) {
            return;
        }

        // removeAccount runs asynchronously and reports through callback; with a null handler the
        // callback runs on the main thread.
        AndroidUtils.getAccountManager().removeAccount(accountToRemove, callback, null);
    }

    public static void saveUserInfo(DateRangeSource user) {
        // Uses the static instance as the Context, so onCreate must already have run.
        saveUser(instance, user);
    }

    public void onBootComplete() {
    }

    public static void saveLaunchParams(JSONObject visitInfo) {
        // Store the utm parameters of the visit.
        SharedPreferences.Editor editor = getPrefs().edit();
        try {
            for (String utm : UtmParams.KEYS) {
                // getString throws for a missing key and ends the loop there. The keys already
                // written are still applied below, and the rest keep their old values.
                String param = visitInfo.getString(utm);
                editor.putString(utm, param);
            }
        } catch (JSONException e) {
            NewRelicHelper.Companion.recordException(e);
        }
        editor.apply();
    }

    public static void saveLaunchResponse(JSONObject response) {
        // The whole response is stored as one JSON string, and each call replaces the previous
        // one.
        getPrefs().edit()
                .putString("launch_response", JSONObjectInstrumentation.toString(response)).apply();
    }

    public static File getStorageDir() {
        if (AndroidUtils.isKitKatOrAbove()) {
            // Returns the first external files directory whose storage is mounted; null entries,
            // which stand for unavailable volumes, are skipped.
            File[] dirs = instance.getExternalFilesDirs(null);
            if (dirs != null) {
                for (File dir : dirs) {
                    if ((dir != null) &&
                            ("mounted".equals(Environment.getStorageState(dir)))) {
                        return dir;
                    }
                }
            }
        } else {
            if ("mounted".equals(Environment.getExternalStorageState())) {
                return instance.getExternalFilesDir(null);
            }
        }
        // Falls back to internal storage when no external directory is mounted.
        return instance.getFilesDir();
    }

    public static void resetSession(String reason) {
        // Stored credentials and user state are cleared before pending requests are cancelled with
        // reason, then old trips are deleted and favorites cleared. Both cacheManager and instance
        // must already be set.
        clearAccessToken();
        clearUserId();
        clearLinkedAccountFlags();
        clearBookings();
        cacheManager.cancelAll(reason);
        DeletedTripsDbHelper.getInstance(instance)
                .deleteOldTrips();
        FavoritedDestinationCache.getInstance().clear();
    }

    public static void clearAccessToken() {
        getPrefs().edit().remove("Access-Token").apply();
    }

    public static void clearBookings() {
        getPrefs().edit().remove("bookingsJson").apply();
    }

    /**
     * This method clears shared preference value for identifying types of Linked Accounts.
     * It is called when log-out is being executed.
     */
    public static void clearLinkedAccountFlags() {
        SharedPreferences.Editor prefs = getPrefs().edit();
        // The same three keys that saveUser writes, so after logout each reads as false.
        prefs
                .remove("android_smb_onboarding_popup")
                .remove("user_has_concur_linked")
                .remove("user_has_welriria_linked")
                .apply();
    }

    public static void clearCache() {
        // Clears Volley's response cache; the bitmap caches of the ImageLoader and Picasso are
        // separate and untouched.
        cacheManager.getRequestQueue().getCache().clear();
    }

    public static String getVisitId() {
        SharedPreferences sp = getPrefs();
        return sp.getString("X-Seltedex-Mobile-Visit", null);
    }

    public static void setVisitId(String visitId) {
        SharedPreferences sp = getPrefs();
        sp.edit().putString("X-Seltedex-Mobile-Visit", visitId).apply();
    }

    public static SharedPreferences getPrefs() {
        // Needs instance, which onCreate sets before any other setup.
        return PreferenceManager.getDefaultSharedPreferences(instance);
    }

    public static void setAccessToken(String token) {
        SharedPreferences prefs = SeltedexApplication.getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Access-Token", token);
        editor.apply();
    }

    public static void clearUserId() {
        SharedPreferences.Editor prefs = SeltedexApplication.getPrefs().edit()
                .remove("userId");

        // config_last_updated is removed in the same apply as userId.
        prefs.remove("config_last_updated").apply();
    }

    @SuppressLint("NewApi")
    public static void saveUser(Context context, DateRangeSource user) {
        Logger.info("Setting user id to " + user.getId());
        SharedPreferences.Editor prefs =
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("userId", user.getId());
        // Save the concur linked flag to shared preferences.
        prefs.putBoolean("user_has_concur_linked", user.getHasConcurLinked());
        // Save the welriria linked flag to shared preferences.
        prefs.putBoolean("user_has_welriria_linked", user.getHasWelriRiaLinked());
        prefs.apply();

        // Stored by a separate apply after the user fields.
        setSmbOnboardingShown(context, user.getShowSmbOnboardingPopup());
    }

    public static boolean isSmbOnboardingShown() {
        // Reads false when the flag was never stored or was removed by clearLinkedAccountFlags.
        return isSmbOnboardingFlagSet(getPrefs());
    }

    public static void setSmbOnboardingShown(Context context, boolean flag) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("android_smb_onboarding_popup", flag).apply();
    }

    public static boolean isSmbOnboardingFlagSet(SharedPreferences sharedPrefs) {
        return (
                sharedPrefs.getBoolean("android_smb_onboarding_popup", false)
        );
    }

    public static void refreshFavorites(String reason) {
        // Pending requests are cancelled with reason before the favorites cache is refreshed.
        cacheManager.cancelAll(reason);
        FavoritedDestinationCache.getInstance().refresh();
    }

    public static void schedulePeriodicAnalytics() {
        PeriodicTask batchedEvents =
                new PeriodicTask.Builder()
                        .setService(AnalyticsDispatchService.class)
                        .setTag("batched_events")
                        .setPeriod(60)
                        .setRequiresCharging(true)
                        .setPersisted(true)
                        .build();

        gcmNetworkManager.schedule(batchedEvents);
    }

    public final void initNetworkQueue(int cacheSize) {
        requestQueue = new ImageLoader(cacheManager.getRequestQueue(),
                new BitmapLruCache(cacheSize));
        // A zero delay delivers each image response as soon as it arrives instead of grouping
        // responses.
        requestQueue.setBatchedResponseDelay(0);
    }

    public static LaunchRequest buildLaunchRequest(String reason) {
        List<BasicNameValuePair> params = buildTrackingParams(instance, reason);
        // Turns the tracking pairs into a form-encoded query string using UTF-8, such as
        // "country=US&language=en&...".
        String query = URLEncodedUtils.format(params, "UTF-8");

        return new LaunchRequest(1,
                UrlConstants.baseUrl + "/api/launch", query,
                new LaunchResponseListener(), new LaunchErrorListener());
    }

    public static void handleLaunchResponse(JSONObject response) {

        try {
            Boolean needsTos = false;
            DateRangeSource user = null;
            // The raw response is stored before any field is read, so it is saved even if parsing
            // fails below.
            saveLaunchResponse(response);

            if (response.has("needs_tos_pp")) {
                // Without this key needsTos stays false, so tosNeededSubject later receives true.
                needsTos = response.getBoolean("needs_tos_pp");
            }

            JSONObject userInfo = response.optJSONObject("user");
            // Everything in this block needs a user object in the response; without one, both
            // subjects keep their values and pending requests stay queued.
            if (userInfo != null) {
                user = GsonInstrumentation.fromJson(
                        new Gson(),
                        JSONObjectInstrumentation.toString(userInfo),
                        DateRangeSource.class);

                blockingStatusSubject.onNext(user.getBlockingStatus());
                tosNeededSubject.onNext(!needsTos);
                SeltedexApplication.saveUserInfo(user);
                // Locking on the list keeps code that also synchronizes on it from changing it
                // while the held requests are moved to cacheManager and the list is cleared.
                synchronized (HttpClient.pendingRequests) {
                    for (Request tmpRequest : HttpClient.pendingRequests) {
                        cacheManager.addRequest(tmpRequest);
                    }
                    HttpClient.pendingRequests.clear();
                }
            }
            // getString throws when default_trip_id is missing; the visit params and
            // LaunchCompletedEvent below are then skipped, and the exception is only printed.
            TripsJobService.setDefaultTripId(
                    response.getString("default_trip_id"));

            JSONObject visitInfo = response.getJSONObject("visit_info");
            SharedPreferences sp = getPrefs();
            boolean isDalneLix = sp.getBoolean("launch_from_pn", false);
            boolean isLaunchFromDeepLink = sp.getBoolean("launch_from_deeplink" , false);
            // UTM values from visit_info are stored only when neither launch flag is set at the
            // time the response is handled.
            if(!isLaunchFromDeepLink && !isDalneLix) saveLaunchParams(visitInfo);
            EventBus.getDefault().post(new LaunchCompletedEvent());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public static void appendUserParams(Request<?> request, String userId) {
        try {
            SharedPreferences mSharedPref = getPrefs();

            String debugStr =
                    Boolean.toString(AndroidUtils.isApiDebug());
            String url = request.getUrl();
            boolean isLaunchRequest = url.contains("/api/launch");
            boolean isDalneLix = mSharedPref.getBoolean("launch_from_pn" , false);
            boolean isLaunchFromDeepLink = mSharedPref.getBoolean("launch_from_deeplink" , false);
            // Each value is URL-encoded as UTF-8; for example, a userId of "a b" is sent as "a+b".
            String mParams = "user_id=" + URLEncoder.encode(userId, "UTF-8") + "&language="
                    + URLEncoder.encode(Locale.getDefault().getLanguage(), "UTF-8") +
                    "&country=" + URLEncoder.encode(LocaleUtils.getCountryCode(), "UTF-8") +
                    "&api_debug=" + URLEncoder.encode(debugStr, "UTF-8");

            // There are three cases. A launch request from a push or deep link copies the push UTM
            // values if needed, clears one flag and appends the stored UTM values; a plain launch
            // request gets no UTM values; any other request always gets them.
            if(isLaunchRequest && (isDalneLix || isLaunchFromDeepLink)){
                if(isDalneLix) copyDalneLixParams(mSharedPref);
                // When both flags are set, only launch_from_pn is cleared, and
                // launch_from_deeplink stays set for a later launch request.
                clearFlag(mSharedPref, isDalneLix ? "launch_from_pn" : "launch_from_deeplink");
                mParams = appendPrefParams(mSharedPref, mParams);
            } else if(!isLaunchRequest) {
                mParams = appendPrefParams(mSharedPref,mParams);
            }
            appendQuery(request, mParams);
            return;
        } catch (UnsupportedEncodingException ex) {
            // Java requires every platform to support UTF-8, so this branch is not expected to
            // run.
            throw new RuntimeException(ex);
        }
    }

    public final void recordFirstInstall() {
        // An empty preferences file counts as a first install. The marker written below, or any
        // other stored preference, keeps later launches from matching.
        if (getPrefs().getAll().isEmpty()) {
            AnalyticsHelper.Companion.trackEvent("initial_install");
            getPrefs().edit()
                    .putBoolean("is_already_installed", true)
                    .apply();
        }
    }
}
