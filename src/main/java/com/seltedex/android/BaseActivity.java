/*
 * Provides the shared base activity that manages the toolbar, the bottom navigation, fragment
 * swaps, snackbars and the first-launch permission flow. Two static counters tell the code when
 * the app comes to the foreground. createdActivityCount goes up in onCreate and down in onDestroy.
 * startedActivityCount goes up in onStart and down in onStop, but neither change happens across a
 * configuration change. When the started count is zero, onStart runs the once-per-session work:
 * job scheduling, config refresh and cache clearing. A DetachableResultReceiver is attached to
 * every started service and survives recreation through the saved state. Its results are funnelled
 * onto the UI thread through onReceiveResult.
 */
package com.seltedex.android;

import android.accounts.Account;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.snackbar.Snackbar;
import com.seltedex.android.discover.datatypes.HomeAirport;
import com.seltedex.android.discover.views.home.HomeLocationCaptureDialogView;
import com.seltedex.android.home.SearchHomeActivity;
import com.seltedex.android.hotels.ui.HotelInfoActivity;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.service.CacheCleanupJobService;
import com.seltedex.android.service.TripsJobService;
import com.seltedex.android.ui.BottomNavView;
import com.seltedex.android.util.AndroidUtils;
import com.seltedex.android.util.CalendarUtils;
import com.seltedex.android.util.DetachableResultReceiver;
import com.newrelic.agent.android.NewRelic;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import app.util.LaunchPrefs;
import app.util.SignInPrompt;
import app.util.SystemInfo;
import app.util.ScreenUtils;
import app.util.TransparencyHelper;
import app.ReceiveResultRunnable;
import app.discover.airports.AirportPresenter;
import app.DelayedSnackbarRunnable;
import app.SnackbarActionListener;
import app.experiments.DashboardAnalyticsKt;
import app.LocationPermissionListener;
import app.DiscoverLocationSetupListener;
import app.DiscoverLocationShowListener;
import app.hotels.booking.CustomTitleDialogBuilder;
import app.DiscoverLocationDismissListener;
import app.DialogActionListener;
import app.analytics.events.AnalyticsHelper;
import app.UrlConstants;
import app.permissions.prompt.CalendarPermissionPrompt;
import app.permissions.prompt.LocationPermissionPrompt;
import app.permissions.PermissionRequest;
import app.permissions.PermissionUtils;
import app.ReflectiveInstantiator;
import app.AccountTokenListener;
import app.EventHandlerRunnable;
import app.BackStackListener;
import app.GooglePlayErrorListener;
import app.NavigationBackListener;
import app.NavigationUpListener;
import app.nps.NpsSurveyHelper;
import app.hotel.helpers.JsonCache;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;

/**
 * Subclasses inherit the lifecycle bookkeeping. They should call setupActionBar or
 * prepareActionBar after setting their content view so that mToolbar exists, because most toolbar
 * and title helpers do nothing while it is null.
 */
public abstract class BaseActivity extends AppCompatActivity implements DetachableResultReceiver.ResultListener {
    /**
     * Intent extra key for the nested Bundle that carries the result receiver to services.
     */
    private static final String EXTRA_BUNDLE = "bundle_resultReceiver";

    /**
     * Key for the result receiver, used both inside that nested Bundle and in the saved instance
     * state.
     */
    private static final String RESULT_RECEIVER = "resultReceiver";
    // Extras
    private static final String CHANGING_CONFIGURATIONS = "changingConfigurations";

    /**
     * Number of activities between onStart and onStop, ignoring configuration changes. A value of
     * 0 in onStart means the app is coming to the foreground.
     */
    public static int startedActivityCount = 0;
    /**
     * Number of live activities. The 0-to-1 step marks the first launch, and values above 1
     * suppress the enter and exit transitions.
     */
    public static int createdActivityCount = 0;
    /**
     * Shared across all activities and created once by the first onCreate, on a daemon thread
     * named Worker. requestAuthToken delivers its callback on this handler, so onCreate must have
     * run first.
     */
    public static Handler workerHandler;

    /**
     * Runnables queued here run on the UI thread at the next onPostResume, in insertion order, and
     * the queue is then emptied.
     */
    public final Queue<Runnable> mPendingRunnables = new LinkedList<>();
    public View mCustomActionBarView;

    public Toolbar mToolbar;
    public BottomNavView mBottomNav;
    public TextView mTitleView = null;

    // Hides the options menu when set.
    public boolean isOptionsMenuHidden = false;

    public AlertDialog mLocationDialog;

    public final Handler mHandler = new Handler();

    // Deep Link
    public boolean mFromDeepLink;
    // Trip Helpr
    public boolean isFromPushNotification;
    /**
     * Read from the from_fare_alert intent extra in readIntentExtras.
     */
    public boolean isFromDalneLix;

    public SeltedexApplication app;
    /**
     * Restored from the saved state. When true, the next onStart skips incrementing
     * startedActivityCount because the old instance never decremented it; onStart then resets the
     * flag to false.
     */
    public boolean changingConfigurations;
    /**
     * Either restored from the saved state or created fresh in onCreate. This activity is its
     * listener until onDestroy detaches it.
     */
    public DetachableResultReceiver resultReceiver;
    public HomeAirport mHomeAirport;

    public HomeLocationCaptureDialogView mHomeLocationView;

    /**
     * Remembers the last icon resource passed to setNavigationIconRes, even when no toolbar
     * existed at the time.
     */
    public int navigationIconRes;
    public int mSelectionIndex = 0;
    /**
     * True only for an activity created while no other activity existed, for example on a cold
     * start.
     */
    public boolean isFirstLaunch = false;
    /**
     * Passes state from onFirstLaunch to the first onResume: when true, that onResume skips the
     * location check and clears the flag, so the next onResume performs it.
     */
    public boolean mLocationPermissionChecked = false;
    /**
     * Set when a permission result arrives while the home location dialog is already showing or a
     * home airport exists; the next onResume shows the calendar prompt and clears the flag.
     */
    public boolean mPendingLocationDialog = false;
    /**
     * Its request code is the one matched in onRequestPermissionsResult; the request asks for both
     * fine and coarse location.
     */
    public PermissionRequest mLocationPermissionRequest = new PermissionRequest(Constants.Permissions.LOCATION,
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
    public PermissionRequest mCalendarPermissionRequest = new PermissionRequest(Constants.Permissions.CALENDAR,
            "android.permission.READ_CALENDAR");

    public long timestamp = 0;

    // App indexing values
    public String title;
    public String description;
    public Uri url;
    public GoogleApiClient apiClient;

    /**
     * Volatile so it can be read off the UI thread. It becomes true in onPause and false only in
     * onPostResume, not in onResume.
     */
    public volatile boolean paused;

    public boolean mOptionsMenuEnabled = true;
    public Menu mOptionsMenu;

    public static int getSelectionIndex(BaseActivity activity) {
        return activity.mSelectionIndex;
    }

    public static PermissionRequest getLocationPermissionRequest(BaseActivity activity) {
        return activity.mLocationPermissionRequest;
    }

    public static AlertDialog getLocationDialog(BaseActivity activity) {
        return activity.mLocationDialog;
    }

    public static long getTimestamp(BaseActivity activity) {
        return activity.timestamp;
    }

    public static boolean isActivityPaused(BaseActivity activity) {
        return activity.paused;
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    /**
     * The tag must be non-null. A null or empty backStackName commits the replacement without a
     * back stack entry, so Back will not undo it.
     */
    public void replaceFragment(final int containerId, final Fragment fragment, final String fragmentTag, final String backStackName) {
        Preconditions.checkNotNull(fragmentTag);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction()
                .replace(containerId, fragment, fragmentTag);

        // When a name is given it becomes the entry name, which popToFragment can later target.
        if (!Strings.isNullOrEmpty(backStackName)) {
            transaction.addToBackStack(backStackName);
        }

        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
    }

    /**
     * Adds without a back stack entry, so the fragment stays until it is removed explicitly; the
     * tag must be non-null.
     */
    public void addFragment(final int contrainerId, final Fragment fragment, final String fragmentTag) {
        Preconditions.checkNotNull(fragmentTag);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction()
                .add(contrainerId, fragment, fragmentTag);

        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
    }

    /**
     * Pops every back stack entry first, then removes whichever fragment remains in the container
     * id.
     */
    public void removeFragment(final int id) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Clear back stack of deleted fragments.
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        // The lookup happens after the pop, so it finds the fragment left in the container once
        // the back stack is empty.
        final Fragment f = fragmentManager.findFragmentById(id);
        if (f != null) {
            final FragmentTransaction transaction = fragmentManager.beginTransaction().remove(f);
            transaction.commit();

            //Needed to flush the fragment manager synchronously and prevent
            // a duplicate fragment from being loaded.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public void setTitle(final int resId) {
        setTitle(getString(resId));
    }

    /**
     * Returns the selected bottom-nav tab's main class, or SearchHomeActivity when this activity
     * has no bottom nav.
     */
    public Class getDefaultTabClass() {
        return resolveTabClass(SearchHomeActivity.class);
    }

    /**
     * Pops the back stack one entry at a time until it is empty, then puts a fresh root fragment
     * into fragment_container.
     */
    public void resetToRootFragment() {
        while (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
        }

        // Requires a subclass override of createRootFragment that returns a fragment, because its
        // class name becomes the tag.
        final Fragment rootFragment = createRootFragment();
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, rootFragment, rootFragment.getClass().getName());
        transaction.commit();
    }

    public void onReady() {
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Looks for the toolbar inside the given view rather than the activity. It wires
     * NavigationUpListener, whereas setupToolbar wires NavigationBackListener.
     */
    public void setupToolbarFromView(View actionBarView) {
        mToolbar = actionBarView.findViewById(R.id.base);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            setNavigationClickListener(new NavigationUpListener(this));
            setNavigationIconRes(R.drawable.ic_ab_left_white);
        }
    }

    public boolean hasFragmentByTag(String fragmentTag) {
        return getSupportFragmentManager().findFragmentByTag(fragmentTag) != null;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Only the custom title TextView in the toolbar is updated, and it is looked up once and
        // cached in mTitleView. Without a toolbar the call does nothing.
        if (mToolbar != null) {
            if (mTitleView == null) {
                mTitleView = mToolbar.findViewById(R.id.base_activity_title);
            }
            if (mTitleView != null) {
                mTitleView.setText(title);
                mTitleView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void prepareActionBar(View actionBarView) {
        setupToolbarFromView(actionBarView);
    }

    public BottomNavView getBottomNav() {
        return mBottomNav;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The steps order matters: counters and the first-launch flag are set before onFirstLaunch
        // reads them, and the result receiver exists before any service can be started.
        super.onCreate(savedInstanceState);

        // New Relic Interaction
        final String interactionName = getClass().getSimpleName();
        // The activity's simple class name is the interaction name, for example
        // SearchHomeActivity.
        NewRelic.setInteractionName(interactionName);
        NewRelicHelper.Companion.recordActivity(interactionName);

        // Only the first activity created while none exist counts as the first launch.
        isFirstLaunch = (createdActivityCount == 0);
        createdActivityCount++;

        // Prepare variables for app indexing
        description = getString(R.string.app_slogan);
        // Only builds the App Indexing client; nothing here connects it.
        buildApiClient();

        // Set the Seltedex app global state.
        app = (SeltedexApplication) getApplicationContext();
        // Matched by unregister in onDestroy. The registration is what lets onEvent receive
        // SubscriberExceptionEvent.
        EventBus.getDefault().register(this);

        // Check if it is from Deep Linking
        mFromDeepLink = getIntent().getBooleanExtra("DeepLinkActivity.EXTRA.FromDeepLink", false);

        // Only the first activity ever created starts the thread; later activities reuse the
        // static handler.
        if (workerHandler == null) {
            final HandlerThread thread = new HandlerThread("Worker");
            thread.setDaemon(true);
            thread.start();
            workerHandler = new Handler(thread.getLooper());
        }

        // Lock to portrait unless the activity is transparent.
        if (TransparencyHelper.INSTANCE.isTransparent(this)) {
            // A transparent activity keeps the orientation it inherits, and a non-fatal exception
            // is recorded to report that the portrait lock was skipped.
            NewRelicHelper.Companion.recordException(new Exception("hotfix for transparent activity orientation crash."));
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Cancels a notification named by the launching intent, if it names one.
        dismissNotification(getIntent());

        // Initializing or retrieving our config object.
        if (savedInstanceState == null) {
            // Runs only on a fresh creation; a recreation after a rotation never repeats the
            // first-launch work.
            onFirstLaunch();
        } else {
            // A receiver of another type triggers a ClassCastException, which leaves the field
            // null so a new receiver is created below.
            changingConfigurations = savedInstanceState.getBoolean(CHANGING_CONFIGURATIONS, false);
            try {
                resultReceiver = savedInstanceState.getParcelable(RESULT_RECEIVER);
            } catch (final ClassCastException e) {
                // A restored receiver of an unexpected type is ignored.
            }
        }
        // If we didn't save and restore our ResultReceiver, we need a new one.
        if (resultReceiver == null) {
            resultReceiver = new DetachableResultReceiver();
        }
        // Reattaches every time, because a restored receiver arrives without a listener.
        resultReceiver.setListener(this);

        // Skip the enter animation unless it was requested.
        if (!getIntent().getBooleanExtra("activity_show_enter_animation", false) && createdActivityCount > 1) {
            // Disables the enter transition when other activities already exist and the intent did
            // not ask for the animation; the first activity keeps the default.
            overridePendingTransition(0, 0);
        }

        // Force the overflow menu button to show.
        try {
            final ViewConfiguration config = ViewConfiguration.get(this);
            // Sets ViewConfiguration's private hardware-menu-key flag to false so the overflow
            // menu appears even on devices with a menu key. Any reflection failure is recorded and
            // otherwise ignored.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (final Exception ex) {
            NewRelicHelper.Companion.recordException(ex);
        }

        // Has no effect unless a toolbar was already assigned, because at this point mToolbar is
        // normally still null.
        setLogoVisibility(View.GONE);

        // Listens for back stack changes for the whole life of the activity.
        getSupportFragmentManager().addOnBackStackChangedListener(new BackStackListener(this));
    }

    public void clearTitle() {
        this.setTitle("");
        setTitleVisibility(View.GONE);
    }

    /**
     * With isFirstLaunch true, the launch count is incremented and the sign-in prompt decides the
     * location check. If the prompt returns false, the location check runs now; if it returns
     * true, the check waits for the second onResume.
     */
    public void onFirstLaunch() {
        // Only true for the first Activity to be instantiated.
        if (isFirstLaunch) {
            LaunchPrefs.incrementLaunchCount(this);
            // Its result is stored in mLocationPermissionChecked, so true makes the first onResume
            // skip the location check.
            mLocationPermissionChecked = SignInPrompt.showSignInPrompt(this);
            if (!mLocationPermissionChecked) {
                checkLocationPermission();
                // checked here: the first onResume does not check again
                mLocationPermissionChecked = true;
            }
            // DeepLinking Analytics
            AnalyticsHelper.Companion.trackEvent("app_launched", "from_deep_link", mFromDeepLink);
            DashboardAnalyticsKt.trackConnectionState();
        }
    }

    @Override
    public void onResume() {
        // Registers this activity as the current one; onPause and onDestroy clear it only if it
        // still points here.
        super.onResume();
        app.setCurrentActivity(this);

        // Runs only on first launch
        if (isFirstLaunch) {
            // perform "one-time" functionality here
            if (mLocationPermissionChecked) {
                // Example: onFirstLaunch has already checked, so the first onResume clears the
                // flag, and a later onResume of this same first activity will check.
                mLocationPermissionChecked = false;
            } else {
                checkLocationPermission();
            }

            // Runs on every resume of the first-launch activity, so a missing Play Services keeps
            // showing the error dialog.
            checkGooglePlayServices();
        }
        // The deferred prompt from onLocationPermissionResult is shown here because the activity
        // is resumed.
        if (mPendingLocationDialog) {
            showRationaleDialog();
            mPendingLocationDialog = false;
        }

        // Re-read on each resume so changes saved to preferences by other screens are picked up.
        mHomeAirport = HomeAirport.fromPreferences(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the current-activity reference only if it still points here, so a newer activity
        // that already resumed is not unset.
        unregisterCurrentActivity();
        EventBus.getDefault().unregister(this);

        // Detaching prevents service results that arrive later from reaching the destroyed
        // activity.
        if (resultReceiver != null) {
            resultReceiver.setListener(null);
        }

        // Balances the increment in onCreate.
        createdActivityCount--;
    }

    @Override
    public void onStart() {
        // Extras are read first so the push flags reflect the current intent before they are
        // saved.
        super.onStart();
        readIntentExtras();
        // Session-start work runs only when no activity is started, which is when the app enters
        // the foreground.
        if (startedActivityCount == 0) {
            // Record the visit start time
            SeltedexApplication.setVisitStart(System.currentTimeMillis());
            // When offline the method still counts this start and clears the config flag, but
            // skips the jobs, config refresh and cache clearing.
            if (!SystemInfo.isNetworkAvailable()) {
                if (!changingConfigurations) {
                    startedActivityCount++;
                }
                changingConfigurations = false;
                return;
            }
            final SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(this);
            final SharedPreferences.Editor editor = prefs.edit();
            saveLaunchFromPushFlag(editor);

            // If enqueueing fails the exception is rethrown from here, so the remaining session
            // steps do not run.
            startTripsJob();

            // Favorites are refreshed only for a signed-in user, meaning a non-empty user id.
            if (!Strings.isNullOrEmpty(SeltedexApplication.getUserId(this))) {
                SeltedexApplication.refreshFavorites(null);
            }
            // The shared editor is applied separately inside each helper, so each preference is
            // written as soon as that helper runs.
            informFacebookOnce(prefs, editor);
            saveLastAppStartTime(editor);

            refreshConfigIfStale(prefs);
            // Invalidate our in-memory cache
            SeltedexApplication.clearCache();
            // Both in-memory caches are dropped at the start of each foreground session.
            JsonCache.clearCache();
            // Runs after saveLaunchFromPushFlag, so the flags count for this session start only.
            resetLaunchFlags();
        }
        // Starting any activity other than HotelInfoActivity clears the recent meta-booking
        // marker.
        if (!(this instanceof HotelInfoActivity)) {
            SeltedexApplication.getPrefs().edit().remove("meta_booking_in_most_recent_session").apply();
        }

        // Example: on rotation the old instance's onStop saw isChangingConfigurations() and
        // skipped its decrement, and here the new instance skips its increment, so the count stays
        // 1.
        if (!changingConfigurations) {
            startedActivityCount++;
        }
        changingConfigurations = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // A configuration change is not a real stop, so the counter and the cleanup work are left
        // alone.
        if (!isChangingConfigurations()) {
            startedActivityCount--;
            runCacheCleanup();
            updateSettingsFlags(SeltedexApplication.getPrefs());
        }
    }

    /**
     * Removes the navigation icon and its listener, and resets the title to wrap-content layout
     * params with zero margins.
     */
    public void resetToolbarTitle() {
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(null);
            mToolbar.setNavigationIcon(null);

            TextView title = mToolbar.findViewById(R.id.base_activity_title);
            if (title != null) {
                // New params replace any layout rules the title view had before.
                final RelativeLayout.LayoutParams lp =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, 0, 0);
                title.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // The next instance reads this value to know it must not increment the started counter
        // again.
        outState.putBoolean(CHANGING_CONFIGURATIONS, isChangingConfigurations());
        outState.putParcelable(RESULT_RECEIVER, resultReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing here keeps the application from holding a paused activity as current.
        unregisterCurrentActivity();
        paused = true;
    }

    public boolean isPaused() {
        return paused;
    }

    public final void unregisterCurrentActivity() {
        // The equality check means a newer activity that already registered itself is left as
        // current.
        if (this.equals(app.getCurrentActivity())) {
            app.setCurrentActivity(null);
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();

        // Cleared here rather than in onResume, so pending runnables only run once the resume is
        // complete.
        paused = false;

        // Each queued runnable runs once, then the whole queue is cleared.
        if (!mPendingRunnables.isEmpty()) {
            for (Runnable runnable : mPendingRunnables) {
                runnable.run();
            }
            mPendingRunnables.clear();
        }
    }

    @Override
    public ComponentName startService(Intent service) {
        Bundle bundle = new Bundle();
        // Every service started through this activity gets the shared result receiver inside a
        // nested Bundle under EXTRA_BUNDLE.
        bundle.putParcelable(RESULT_RECEIVER, resultReceiver);
        service.putExtra(EXTRA_BUNDLE, bundle);
        return super.startService(service);
    }

    /**
     * Same packaging as startService, but with a caller-supplied receiver in place of this
     * activity's own.
     */
    public ComponentName startServiceWithReceiver(Intent service, DetachableResultReceiver receiver) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(RESULT_RECEIVER, receiver);
        service.putExtra(EXTRA_BUNDLE, bundle);
        return super.startService(service);
    }

    @Override
    public final void onReceiveResult(final int resultCode, final Bundle resultData) {
        // Results can arrive on a non-UI thread, so they are reposted to the UI thread before any
        // handling.
        runOnUiThread(new ReceiveResultRunnable(this, resultCode, resultData));
    }

    /**
     * Hook for subclasses; the base implementation ignores results.
     */
    public void onResultDelivered(int resultCode, Bundle resultData) {
        // Override
    }

    /**
     * The base returns null, so resetToRootFragment needs an override.
     */
    public Fragment createRootFragment() {
        return null;
    }

    /**
     * When no bottom nav has been found, the given default is returned unchanged.
     */
    public Class resolveTabClass(Class defaultClass) {
        if (mBottomNav != null) {
            return mBottomNav.getSelectedTabMainClass();
        }
        return defaultClass;
    }

    /**
     * Looks up the bottom nav lazily and does nothing if the layout has none.
     */
    public void selectTab(BottomNavView.Tab tabId) {
        if (mBottomNav == null) {
            findBottomNav();
        }
        if (mBottomNav != null) {
            mBottomNav.setSelectedTab(tabId);
        }
    }

    public void hideActionBarTitleContainer() {
        final View container = findViewById(R.id.actionbar_title_subtitle_container);
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    public void showTitleContainer() {
        final View container = findViewById(R.id.actionbar_title_subtitle_container);
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Configures our action bar with the base custom view and hides the optional parts.
     */
    public void configureActionBar() {
        // Gets our ActionBar from the superclass.
        final ActionBar actionBar = getSupportActionBar();

        // The custom view replaces the home icon and the title, and applyActionBarLayout chooses
        // which layout fills it.
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            applyActionBarLayout();
        }

        // set red color while not on the default base URL
        if (!UrlConstants.defaultBaseUrl.equals(UrlConstants.baseUrl)) {
            // A red action bar marks a build whose base URL differs from the default.
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.RED));
        }

        // Explicitly hide the discover action bar, since this is the default.
        resetActionBar();
        // Shows the action bar, then hides the optional title container and the discover bar,
        // which a subclass must show explicitly.
        hideActionBarTitleContainer();
        hideDiscoverActionBar();
    }

    /**
     * Hook for subclasses to provide custom layouts for {@link #configureActionBar()}
     */
    public void applyActionBarLayout() {
        // Must only run when an action bar exists, as configureActionBar ensures.
        inflateActionBarStub(getSupportActionBar());
    }

    public void resetActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    /**
     * Hook for subclasses to provide custom layouts for {@link #applyActionBarLayout()}
     */
    public void inflateActionBarStub(ActionBar actionBar) {
        actionBar.setCustomView(R.layout.stub_actionbar_base);
    }

    public void readIntentExtras() {
        // Both flags default to false when the extra is absent; they are read again on every
        // onStart.
        isFromPushNotification = getIntent().getBooleanExtra("DeepLinkActivity.EXTRA.FromPushNotification", false);
        isFromDalneLix = getIntent().getBooleanExtra("from_fare_alert", false);
    }

    public final void saveLaunchFromPushFlag(final SharedPreferences.Editor editor) {
        // Only a true value is written; the preference is never reset to false here.
        if (isFromPushNotification || isFromDalneLix) {
            editor.putBoolean("launch_from_pn", true).apply();
        }
    }

    /**
     * Clears all three launch-source flags after they have been saved.
     */
    public final void resetLaunchFlags() {
        mFromDeepLink = false;
        isFromPushNotification = false;
        isFromDalneLix = false;
    }

    public final void refreshConfigIfStale(final SharedPreferences prefs) {
        // Re-fetch config if it is at least a day old.
        final long lastUpdatedMs = prefs.getLong("config_last_updated", 0);
        // 86400000 ms is 24 hours. A missing timestamp reads as 0, so it counts as stale; the
        // absolute value also treats a clock set back by a day as stale.
        if (StrictMath.abs(CalendarUtils.now().getTimeInMillis() - lastUpdatedMs) >= 86400000L) {
            SeltedexApplication.instance.onBootComplete();
        }
    }

    public final void informFacebookOnce(final SharedPreferences prefs,
                                         final SharedPreferences.Editor editor) {
        final String PREF_APP_INSTALLED = "hasInformedFacebook";
        // The flag is stored after the first activation, so the app is activated with the Facebook
        // SDK only once per install.
        final boolean hasInformedFacebook = prefs.getBoolean(PREF_APP_INSTALLED, false);
        if (!hasInformedFacebook) {
            AppEventsLogger.activateApp(this, getString(R.string.facebook_app_id));
            editor.putBoolean(PREF_APP_INSTALLED, true);
            editor.apply();
        }
    }

    public final void saveLastAppStartTime(final SharedPreferences.Editor editor) {
        // Records the wall-clock time of this session start.
        editor.putLong("timeOfLastAppStart", System.currentTimeMillis());
        editor.apply();
    }

    public void startTripsJob() {
        // The jobs intent carries the result receiver in the same nested Bundle format as
        // startService.
        final Intent tripsIntent = new Intent(this, TripsJobService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(RESULT_RECEIVER, resultReceiver);
        tripsIntent.putExtra(EXTRA_BUNDLE, bundle);

        try {
            // The failure is recorded and then rethrown to the caller.
            TripsJobService.enqueueWork(this, tripsIntent);
        } catch (Exception ex) {
            NewRelicHelper.Companion.recordException(ex);
            throw ex;
        }
    }

    /**
     * Advances the NPS survey cooldown flags when the user leaves the app.
     */
    public final void updateSettingsFlags(SharedPreferences prefs) {
        SharedPreferences.Editor prefsEditor = prefs.edit();

        // State machine over two flags. While in cooldown: first true, second false. On the next
        // stop outside cooldown, if first was true: first false, second true. Otherwise nothing
        // changes.
        if (NpsSurveyHelper.isInCooldown(prefs)) {
            // Starts a cooldown cycle: first launch cooldown is marked as true.
            NpsSurveyHelper.setFirstLaunchInCooldown(prefsEditor, true);
            NpsSurveyHelper.setSecondLaunchInCooldown(prefsEditor, false);
        } else if (NpsSurveyHelper.isFirstLaunchInCooldown(prefs)) {
            // First launch during cooldown cycle ends: second launch cooldown is marked as true.
            NpsSurveyHelper.setFirstLaunchInCooldown(prefsEditor, false);
            NpsSurveyHelper.setSecondLaunchInCooldown(prefsEditor, true);
        }
    }

    /**
     * Called from onStop whenever the activity truly stops.
     */
    public final void runCacheCleanup() {
        startCacheCleanupJob();
    }

    public final void startCacheCleanupJob() {
        Intent cleanupIntent = new Intent(this, CacheCleanupJobService.class);
        try {
            // As with the jobs service, a failure is recorded and rethrown.
            CacheCleanupJobService.enqueue(this, cleanupIntent);
        } catch (Exception ex) {
            NewRelicHelper.Companion.recordException(ex);
            throw ex;
        }
    }

    public void dismissNotification(Intent intent) {
        // Trip Helpr - dismiss the notification if it's meant to be dismissed
        int notificationId = intent.getIntExtra("notificationIdToDismiss", -1);
        // -1 means no id was supplied, so no notification is cancelled.
        if (notificationId != -1) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(notificationId);
        }
    }

    public void setFromDeepLink(boolean fromDeepLink) {
        this.mFromDeepLink = fromDeepLink;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleFragmentIntent(intent);
        dismissNotification(intent);
    }

    public void handleFragmentIntent(Intent intent) {
        // The extra holds a fragment class name; without it the intent is ignored.
        String fragmentName = intent.getStringExtra("fragment_name");
        if (fragmentName != null) {
            // If instantiation returns null nothing is shown; the arguments may be null when
            // fragment_extras is absent.
            Fragment fragment = ReflectiveInstantiator.instantiateByName(fragmentName);
            if (fragment != null) {
                fragment.setArguments(intent.getBundleExtra("fragment_extras"));
                showFragment(fragment);
            }
        }
    }

    /**
     * Convenience method for showing a string
     */
    public final void showSnackbar(final String s, final int length) {
        // Uses the OK string as the action label.
        showSnackbarWithAction(s, getResources().getString(R.string._ok), length);
    }

    /**
     * Another convenience method for showing a string
     *
     * @param ativityLabelResourceId The resource ID of the string, e.g., R.string.hello_world
     */
    public void showShortMessageRes(final int ativityLabelResourceId) {
        final String message = getResources().getString(ativityLabelResourceId);
        showShortMessage(message);
    }

    /**
     * Shows an indefinite snackbar with the message and an OK action.
     */
    public void showIndefiniteMessage(final String s) {
        // LENGTH_LONG maps to an indefinite snackbar in showSnackbarWithAction, since any length
        // other than LENGTH_SHORT does.
        showSnackbar(s, Toast.LENGTH_LONG);
    }

    /**
     * Shows an indefinite snackbar with the message and an OK action.
     *
     * @param ativityLabelResourceId The resource ID of the string, e.g., R.string.hello_world
     */
    public void showIndefiniteMessageRes(final int ativityLabelResourceId) {
        final String message = getResources().getString(ativityLabelResourceId);
        showIndefiniteMessage(message);
    }

    /**
     * Shows a short snackbar with the message and an OK action.
     */
    public void showShortMessage(final String s) {
        // The only length that yields a short snackbar.
        showSnackbar(s, Toast.LENGTH_SHORT);
    }

    public final void showSnackbarWithAction(final String messageToAlert,
                                             final String changeKeyword,
                                             final int messageLength) {
        try {
            // A missing content view is raised as an exception so the Toast fallback below takes
            // over.
            final View rootView = findViewById(android.R.id.content);
            if (rootView == null) {
                throw new NullPointerException("Null root view");
            }

            // Example: Toast.LENGTH_SHORT gives Snackbar.LENGTH_SHORT; Toast.LENGTH_LONG, or any
            // other value, gives LENGTH_INDEFINITE, which stays until the OK action is used.
            final Snackbar snackbar = Snackbar
                    .make(rootView, messageToAlert, messageLength == Toast.LENGTH_SHORT ?
                            Snackbar.LENGTH_SHORT : Snackbar.LENGTH_INDEFINITE);

            // Adds the action and colours before the snackbar is shown.
            setSnackbarAction(snackbar, changeKeyword);

            // Show the snackbar after a short delay.
            new Handler().postDelayed(new DelayedSnackbarRunnable(this, snackbar),
                    500L);
        } catch (final Exception e) {
            // Fall back to a toast
            NewRelicHelper.Companion.recordException(e);
            // The fallback passes the caller's Toast length through unchanged.
            final Toast toast = Toast.makeText(this, messageToAlert,
                    messageLength);
            toast.show();
        }
    }

    public final void setSnackbarAction(final Snackbar snackbar, final String keyword) {
        // SnackbarActionListener receives this activity and handles the action tap.
        snackbar.setAction(keyword, new SnackbarActionListener(this));

        final View snackbarView = snackbar.getView();
        // Change action's text color and background color.
        snackbarView.setBackgroundColor(getResources().getColor(R.color.hipNavy));
        TextView snackbarAction = snackbarView.findViewById(R.id.snackbar_action);
        snackbarAction.setTextColor(getResources().getColor(R.color.white));

        // Change snackbar's text color.
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.lightBlue));
        // Allows up to five lines of message text instead of the usual short height.
        textView.setMaxLines(5);  // show multiple line
    }

    /**
     * Returns the value just stored so callers can chain the call.
     */
    public static HomeLocationCaptureDialogView setHomeLocationView(BaseActivity activity, HomeLocationCaptureDialogView view) {
        activity.mHomeLocationView = view;
        return activity.mHomeLocationView;
    }

    public void setShadowVisibility(int visibility) {
        // Does nothing when the layout has no actionbar_shadow view.
        View shadowView = getActionBarShadow();
        if (shadowView != null) {
            shadowView.setVisibility(visibility);
        }
    }

    /**
     * Stores the flag and invalidates the menu so it is rebuilt.
     */
    public void setOptionsMenuEnabled(boolean enabled) {
        this.mOptionsMenuEnabled = enabled;
        invalidateOptionsMenu();
    }

    public View getActionBarShadow() {
        return findViewById(R.id.actionbar_shadow);
    }

    public final void checkGooglePlayServices() {
        // Any status other than SUCCESS shows the error dialog.
        final int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (status != ConnectionResult.SUCCESS) {
            // The request code is 0. GooglePlayErrorListener handles cancellation, and a touch
            // outside the dialog does not close it.
            final Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, 0, new GooglePlayErrorListener(this));
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    public void setNavigationIconDrawable(Drawable drawable) {
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(drawable);
        }
    }

    /**
     * The resource is stored first, so it is kept even when no toolbar exists yet.
     */
    public void setNavigationIconRes(int iconRes) {
        navigationIconRes = iconRes;
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(navigationIconRes);
        }
    }

    public void setNavigationClickListener(View.OnClickListener clickListener) {
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(clickListener);
        }
    }

    public void popToFragment(String stackName) {
        Preconditions.checkNotNull(stackName);
        // Pops back to the named entry and removes that entry too; the name must be non-null.
        getSupportFragmentManager().popBackStack(stackName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        final int id = menuItem.getItemId();
        switch (id) {
            // The toolbar's home or up item closes the activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the menu from being shown while isOptionsMenuHidden is set.
        return isOptionsMenuHidden ? false : super.onCreateOptionsMenu(menu);
    }

    public void showTitle() {
        if (mToolbar != null) {
            if (mTitleView == null) {
                mTitleView = mToolbar.findViewById(R.id.base_activity_title);
            }
            if (mTitleView != null) {
                mTitleView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideTitle() {
        if (mToolbar != null) {
            if (mTitleView == null) {
                mTitleView = mToolbar.findViewById(R.id.base_activity_title);
            }
            if (mTitleView != null) {
                mTitleView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Looks up the title view on every call rather than using mTitleView.
     */
    public void setTitleVisibility(int visibility) {
        if (mToolbar != null) {
            TextView title = mToolbar.findViewById(R.id.base_activity_title);
            if (title != null) {
                title.setVisibility(visibility);
            }
        }
    }

    public void setLogoVisibility(int visibility) {
        if (mToolbar != null) {
            // Requires the toolbar layout to contain a logo view whenever mToolbar is set.
            mToolbar.findViewById(R.id.logo).setVisibility(visibility);
        }
    }

    /**
     * Returns the toolbar title text, or null when there is no toolbar or title view.
     */
    public CharSequence getDisplayTitle() {
        return getTitleText();
    }

    public CharSequence getTitleText() {
        if (mToolbar != null) {
            if (mTitleView == null) {
                mTitleView = mToolbar.findViewById(R.id.base_activity_title);
            }
            if (mTitleView != null) {
                return mTitleView.getText();
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // The top fragment may consume Back; otherwise the default behaviour pops the stack or
        // finishes.
        boolean handled = false;
        final FragmentManager fm = this.getSupportFragmentManager();

        // The menu is invalidated before the pop so it is rebuilt for whatever becomes visible.
        invalidateOptionsMenu();
        if (fm.getBackStackEntryCount() > 0) {
            final FragmentManager.BackStackEntry entryAt = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1);
            // The top entry's name is used as a fragment tag. This works for showFragment, which
            // uses the class name for both the entry and the tag.
            final Fragment fragment = fm.findFragmentByTag(entryAt.getName());
            if (fragment instanceof BackPressHandler) {
                final BackPressHandler h = (BackPressHandler) fragment;
                handled = h.onBackPressed();
            }
        }

        // Example: a BackPressHandler returning true stops here; with an empty back stack, handled
        // stays false.
        if (!handled) {
            super.onBackPressed();
        }
    }

    public void hideSupportActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Helper method to pass events to the current activity
     */
    @Subscribe
    public void onEvent(final SubscriberExceptionEvent event) {
        // The event is removed from sticky storage before it is handled.
        EventBus.getDefault().removeStickyEvent(event);
        // Handling is posted to a Handler on the calling thread's looper, so it runs after the
        // current event dispatch.
        new Handler().post(new EventHandlerRunnable(this, event));
    }

    public void showHomeLocationDialog() {
        // A new view and presenter are built on each call. The presenter's loading callback gets
        // the presenter itself so it can react when airports load.
        mHomeLocationView = new HomeLocationCaptureDialogView(this);
        final AirportPresenter presenter = new AirportPresenter(null);
        presenter.addLoadingCallback(new DiscoverLocationSetupListener(this, presenter));
        mHomeLocationView.setViewModel(presenter);

        final AlertDialog.Builder builder = new CustomTitleDialogBuilder(this);
        builder.setView(mHomeLocationView);
        // The dialog cannot be cancelled with Back or an outside touch; it closes only through its
        // own view.
        builder.setCancelable(false);
        mLocationDialog = builder.create();
        // Colour 0 is fully transparent, so the custom view draws its own background.
        mLocationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Wrap-content width and a fixed height of 350 dp converted to pixels.
        mLocationDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, (int) AndroidUtils.dpToPx(350));
        mLocationDialog.setOnShowListener(new DiscoverLocationShowListener(this));
        mLocationDialog.setOnDismissListener(new DiscoverLocationDismissListener(this));
        mLocationDialog.show();
    }

    public void showCloseNavigation() {
        hideCustomActionBar();

        // Needs the toolbar to be set, since getToolbar() is dereferenced.
        getToolbar().setNavigationIcon(R.drawable.ic_closethin);
        invalidateOptionsMenu();
        // Hides the edit-search item in the cached menu, when one exists.
        if (mOptionsMenu != null) {
            final MenuItem item = mOptionsMenu.findItem(R.id.menu_edit_search);
            if (item != null) {
                item.setVisible(false);
            }
        }
    }

    public void showBackNavigation() {
        getToolbar().setNavigationIcon(R.drawable.ic_ab_left_white);
    }

    public void hideDiscoverActionBar() {
        View discoverActionBar = findViewById(R.id.discover_action_bar);
        if (discoverActionBar != null) {
            discoverActionBar.setVisibility(View.GONE);
        }
    }

    public void showDiscoverActionBar() {
        View discoverActionBar = findViewById(R.id.discover_action_bar);
        if (discoverActionBar != null) {
            discoverActionBar.setVisibility(View.VISIBLE);
        }
    }

    public void showCustomActionBar() {
        mCustomActionBarView = findViewById(R.id.custom_actionbar_view);
        if (mCustomActionBarView != null) {
            mCustomActionBarView.setVisibility(View.VISIBLE);
        }
    }

    public void hideCustomActionBar() {
        mCustomActionBarView = findViewById(R.id.custom_actionbar_view);
        if (mCustomActionBarView != null) {
            mCustomActionBarView.setVisibility(View.GONE);
        }
    }

    public void hideBottomNav() {
        if (mBottomNav != null) {
            mBottomNav.setVisibility(View.GONE);
        }
    }

    public void showBottomNav() {
        if (mBottomNav != null) {
            mBottomNav.setVisibility(View.VISIBLE);
        }
    }

    public void findBottomNav() {
        mBottomNav = findViewById(R.id.bottom_navigation);
    }

    public void setupActionBar() {
        setupToolbar();
        configureActionBar();
    }

    /**
     * Finds the toolbar in the activity layout, makes it the support action bar, and sets the back
     * listener and the default left-arrow icon.
     */
    public void setupToolbar() {
        mToolbar = findViewById(R.id.base);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            setNavigationClickListener(new NavigationBackListener(this));
            setNavigationIconRes(R.drawable.ic_ab_left_white);
        }
    }

    public void showFragment(Fragment fragment) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // The class name is both the tag and the back stack name, which lets onBackPressed find
        // the fragment again.
        final String fragmentName = fragment.getClass().getName();
        final FragmentTransaction transaction = fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment, fragmentName)
                .addToBackStack(fragmentName);
        transaction.commit();
    }

    /**
     * Returns the value just stored.
     */
    public static int setSelectionIndex(BaseActivity activity, int selectionIndex) {
        activity.mSelectionIndex = selectionIndex;
        return activity.mSelectionIndex;
    }

    public void checkLocationPermission() {
        // Skipped under Espresso so that no dialog blocks instrumented tests.
        if (ScreenUtils.isEspressoRunning()) {
            return;
        }
        final int locationDialogPopUpCount = LaunchPrefs.getLocationDialogShownCount(this);
        // The explanation dialog appears only the first time, when the shown count is 0. On later
        // checks, a missing home airport is replaced by the default airport.
        if (locationDialogPopUpCount == 0) {
            showPermissionDialog();
            LaunchPrefs.incrementLocationDialogShownCount(this);
            AnalyticsHelper.Companion.trackEvent("discover_location_permission");
        } else if (HomeAirport.fromPreferences(this) == null) {
            AirportPresenter.DEFAULT_HOME_AIRPORT.saveToPreferences();
        }
    }

    /**
     * LocationPermissionListener receives both the activity and the prompt, so it can act on the
     * prompt once the user responds.
     */
    public void showPermissionDialog() {
        LocationPermissionPrompt prompt = new LocationPermissionPrompt();
        prompt.setCallback(new LocationPermissionListener(this, prompt));
        prompt.show(getSupportFragmentManager(), prompt.getPromptName());
    }

    /**
     * Despite the name, this shows the calendar permission prompt.
     */
    public void showRationaleDialog() {
        CalendarPermissionPrompt prompt = new CalendarPermissionPrompt();
        prompt.setCallback(new DialogActionListener(this, prompt));
        prompt.show(getSupportFragmentManager(), prompt.getPromptName());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the location request code is handled; any other result is ignored.
        if (requestCode == mLocationPermissionRequest.getRequestCode()) {
            boolean granted = PermissionUtils.isGranted(grantResults);
            onLocationPermissionResult(granted);
        }
    }

    public void onLocationPermissionResult(boolean granted) {
        // The dialog is shown only when none is on screen and no home airport is saved; otherwise
        // mPendingLocationDialog defers to onResume.
        final boolean mLocationDialogNotShowing = mLocationDialog == null || !mLocationDialog.isShowing();
        if (mLocationDialogNotShowing && HomeAirport.fromPreferences(this) == null) {
            showHomeLocationDialog();
        } else {
            // Set in the else branch, so this includes the case where a home airport already
            // exists.
            mPendingLocationDialog = true;
        }
        if (mHomeLocationView != null) {
            mHomeLocationView.setIsLocationPermissionGranted(granted);
        }
        // The suffix is appended with no separator, giving discover_location_permissionyes or
        // discover_location_permissionno.
        final String permissionResultEvent = granted ? "discover_location_permission" + "yes" : "discover_location_permission" + "no";
        AnalyticsHelper.Companion.trackEvent(permissionResultEvent);
    }

    public static long setTimestamp(BaseActivity activity, long timestamp) {
        activity.timestamp = timestamp;
        return activity.timestamp;
    }

    /**
     * Built from title, description and url; onCreate sets description to the app slogan.
     */
    public Action buildAppIndexAction() {
        final Thing thing = new Thing.Builder()
                .setName(title)
                .setDescription(description)
                .setUrl(url)
                .build();

        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(thing)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    /**
     * Called once per onCreate; the client only registers the App Indexing API.
     */
    public void buildApiClient() {
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(AppIndex.API).build();
    }

    /**
     * Fragments that implement this get the first chance at Back in onBackPressed when they are
     * the top back stack entry.
     */
    public interface BackPressHandler {
        boolean onBackPressed();
    }

    /**
     * Exactly one of onToken or onError is expected per request.
     */
    public interface AuthTokenCallback {
        void onToken(Account account, String token);

        void onError();
    }

    public void requestAuthToken(final AuthTokenCallback callback) {
        // Without an account the callback fails at once and nothing is requested.
        final Account account = AndroidUtils.getAccount();
        if (account == null) {
            callback.onError();
            return;
        }

        // The token type is "default", with no options. The activity lets the account manager show
        // prompts, and the result arrives on workerHandler.
        AndroidUtils.getAccountManager().getAuthToken(account, "default", null, this, new AccountTokenListener(this, callback, account), workerHandler);
    }

    @Override
    public void finish() {
        super.finish();

        // Don't trigger outgoing animation if this is secondary activity being a BottomNav item
        if (mBottomNav != null && createdActivityCount > 1) {
            // Bottom-nav activities close with no exit animation when other activities remain.
            overridePendingTransition(0, 0);
        }
    }
}
