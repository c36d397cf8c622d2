/*
 * Hosts a FlightDealsFragment in fragment_container and passes it data from two sources: a
 * location fix from the location callbacks, and request results that onRequestResult routes by
 * code. The hasLocation flag is shared by a(Location) and onResume; once a fix arrives, later
 * resumes skip locationClient.b(). Every hand-off reaches the fragment through
 * getFlightDealsFragment and is dropped when that returns null.
 */
package com.seltedex.android.flights.ui;

import android.app.ActionBar;
import android.content.IntentSender;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;
import com.seltedex.android.R;
import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;
import com.seltedex.android.ui.BaseActionBarView;
import com.seltedex.android.ui.DrawerActivity;
import com.seltedex.android.util.AndroidUtils;
import app.upcomingtrips.presenter.ErrorLogger;

/*   This class holds and manages the FlightDealsFragment. It is opened, for
 * example, from the home screen's top deals and weekend getaway items.
 */
public class FlightDealsActivity extends DrawerActivity
        implements com.google.android.gms.common.c, com.google.android.gms.common.d,
        com.google.android.gms.location.e {
    // Result codes handled in onRequestResult.
    private static final int REQUEST_CODE_SET_LOCATION = 123876;
    /**
     * These codes are consecutive values compared exactly in onRequestResult, so any new code must
     * differ from all of them and from REQUEST_CODE_SET_LOCATION.
     */
    private static final int UNSUBSCRIBE_ALREADY_SUBSCRIBED = 3455667;
    private static final int SUBSCRIBE_FAILED = 3455668;
    private static final int UNSUBSCRIBE_SUCCESSFUL = 3455669;
    private static final int SUBSCRIBE_NOT_SUBCRIBED = 3455670;
    private static final int CITY_SEARCHED = 3455671;

    /**
     * Set only in a(Location) and never cleared in this class, so it stays true for the life of
     * the activity after the first fix.
     */
    private boolean hasLocation;
    /**
     * Created in onCreate with the activity itself as all three constructor arguments.
     */
    private com.google.android.gms.location.d locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is required to connect to Google's location services.
        locationClient = new com.google.android.gms.location.d(this, this, this);

        setContentView(R.layout.activity_flight_deals);

        FragmentManager fm = getSupportFragmentManager();
        // A fragment is added only when the container is empty, because the FragmentManager
        // restores an existing fragment after recreation and a second add would stack another
        // instance.
        if (fm.findFragmentById(R.id.fragment_container) == null) {
            fm.beginTransaction().add(R.id.fragment_container,
                    new FlightDealsFragment()).commit();
            // This runs the add at once, so getFlightDealsFragment can return the new fragment
            // instead of null right away.
            fm.executePendingTransactions();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AndroidUtils.onActivityResume(this);
        if (locationClient != null && !hasLocation) {
            // Once connected, a(Bundle) below requests location updates.
            locationClient.b();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (locationClient != null) {
            locationClient.c();
        }
    }

    @Override
    public void setupActionBarView(ActionBar actionBar) {
        actionBar.setCustomView(R.layout.stub_actionbar_flight_deals);
        BaseActionBarView.setClickMode(actionBar, BaseActionBarView.ClickMode.DRAWER);
        BaseActionBarView.setUpClickListener(actionBar,
                new ActionBarDrawerClickListener(this));
    }

    /* METHODS FOR USING THE LOCATION SERVICE */

    @Override
    public void a(Location location) {
        // The flag is set before the fragment check, so even a fix that is dropped for lack of a
        // fragment stops onResume from calling locationClient.b() again.
        hasLocation = true;
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        FlightDealsFragment fdFragment = getFlightDealsFragment();
        if (fdFragment != null) {
            fdFragment.setLocation(latLng, null);
            // locationClient.c() is called here only when the fragment received the fix; otherwise
            // it waits for onPause.
            locationClient.c();
        }
    }

    @Override
    public void a(Bundle arg0) {
        LocationRequest locationRequest = LocationRequest.a();
        locationRequest.a(104); // PRIORITY_LOW_POWER
        locationRequest.a(10000L); // 10 seconds
        locationRequest.b(1000L); // 1 second
        // Minimum distance change before another location fix.
        locationRequest.a(10.0F); // 10 meters
        locationClient.a(locationRequest, this);
    }

    @Override
    public void a() {
        try {
            // Any exception is passed to ErrorLogger rather than thrown, so this callback never
            // propagates an error to its caller.
            locationClient.a(this);
        } catch (Exception e) {
            ErrorLogger.INSTANCE.accept(e);
        }
    }

    @Override
    public void a(com.google.android.gms.common.a location) {
        if (location.a()) {
            try {
                // Try to resolve the problem by asking the user directly.
                location.a(this, 9100);
            } catch (IntentSender.SendIntentException e) {
                // Only this path reaches onLocationUnavailable; the no-resolution branch below
                // only logs, so the fragment is not told there.
                handleLocationFailure();
            }
        } else {
            // No resolution is available, so just log the error.
            String errorString = "Location onConnectionFailed without " +
                    "resolution, error code=" + location;
            Exception e = new Exception(errorString);
            ErrorLogger.INSTANCE.accept(e);
        }
    }

    private void handleLocationFailure() {
        FlightDealsFragment fdFragment = getFlightDealsFragment();
        if (fdFragment != null) {
            fdFragment.onLocationUnavailable();
        }
    }

    @Override
    protected void onRequestResult(int requestCode, Bundle extras) {
        // Each code maps to one action, and unknown codes fall through with no effect; for
        // example, SUBSCRIBE_FAILED records false in analytics, then shows the _subscribe text,
        // the failure label and a fully opaque bell.
        if (requestCode == REQUEST_CODE_SET_LOCATION) {
            forwardBundleToFragment(extras);
        } else if (requestCode == UNSUBSCRIBE_ALREADY_SUBSCRIBED) {
            trackSubscription(true);
            // The bell is dimmed here only when AndroidUtils.isSubscriptionConfirmed() returns
            // true.
            showSubscriptionStatus(R.string._unsubscribe,
                    R.string.label_flight_deals_subscribe_successful,
                    AndroidUtils.isSubscriptionConfirmed());
        } else if (requestCode == SUBSCRIBE_FAILED) {
            trackSubscription(false);
            showSubscriptionStatus(R.string._subscribe,
                    R.string.label_flight_deals_subscribe_failure, false);
        } else if (requestCode == UNSUBSCRIBE_SUCCESSFUL) {
            // Only the two branches above call trackSubscription, so this code and
            // SUBSCRIBE_NOT_SUBCRIBED update the button without an analytics event.
            showSubscriptionStatus(R.string._subscribe,
                    R.string.label_flight_deals_unsubscribe_successful, false);
        } else if (requestCode == SUBSCRIBE_NOT_SUBCRIBED) {
            showSubscriptionStatus(R.string._unsubscribe,
                    R.string.label_flight_deals_subscribe_failure, true);
        } else if (requestCode == CITY_SEARCHED) {
            refreshFragmentData(extras);
        }
    }

    private void forwardBundleToFragment(Bundle extras) {
        // Null extras are ignored, so applyResult never receives null.
        if (extras != null) {
            FlightDealsFragment flightFragment = getFlightDealsFragment();
            if (flightFragment != null) {
                flightFragment.applyResult(extras);
            }
        }
    }

    private void showSubscriptionStatus(int buttonTextRes, int statusTextRes,
            boolean isAlreadySubscribed) {
        FlightDealsFragment flightFragment = getFlightDealsFragment();
        if (flightFragment != null) {
            Drawable bellIcon = getResources().getDrawable(R.drawable.ic_alert_white);
            if (isAlreadySubscribed) {
                // 0x28 is 40 of 255, about 16% opacity, which marks an existing subscription; the
                // other branch restores full opacity at 255.
                bellIcon.setAlpha(0x28); // 40
            } else {
                bellIcon.setAlpha(0xff);
            }

            flightFragment.updateSubscribeButton(bellIcon, buttonTextRes, statusTextRes,
                    isAlreadySubscribed);
        }
    }

    private void refreshFragmentData(Bundle extras) {
        FlightDealsFragment flightFragment = getFlightDealsFragment();
        if (flightFragment != null) {
            flightFragment.refreshData(extras);
        }
    }

    private void trackSubscription(boolean successful) {
        EventProperties params = new EventProperties();
        // The caller's flag is stored under this key, with true coming from
        // UNSUBSCRIBE_ALREADY_SUBSCRIBED and false from SUBSCRIBE_FAILED.
        params.put("successfulsubscription", successful);
        AnalyticsHelper.Companion.trackEvent("exploredestinations_subscriptionmodalsubsribe", params);
    }

    private FlightDealsFragment getFlightDealsFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // The cast expects the container to hold a FlightDealsFragment; an empty container yields
        // null, which every caller checks before use.
        return (FlightDealsFragment) fm.findFragmentById(R.id.fragment_container);
    }
}
