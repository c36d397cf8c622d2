/*
 * Shows one fare alert, chosen by the searchIden extra, in a DalneLixDetailsFragment tagged
 * "details", and reacts to messages about deleting or changing alerts. onCreate adds the fragment
 * and starts loader 25; onResume feeds onAlertsLoaded from DalneLixLoader.cachedAlerts when
 * present and otherwise forces a reload whose result reaches the same method. onAlertsLoaded shows
 * the matching alert or closes the screen. The static pendingAlert carries an alert from setAlert
 * to a later delete message.
 */
package com.seltedex.android.flights.farealerts.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager.LoaderCallbacks;
import androidx.loader.content.Loader;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.HomeActivity;
import com.seltedex.android.R;
import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;
import com.seltedex.android.flights.farealerts.data.DalneLix;
import com.seltedex.android.flights.ui.FlightResultsActivity;
import com.seltedex.android.util.ActivityUtils;
import com.seltedex.android.util.AndroidUtils;

import app.dalnelix.ui.DalneLixDetailsFragment;
import app.dalnelix.ui.DalneLixLoader;

import java.util.List;

public class DalneLixDetailsActivity
        extends BaseActivity
        implements LoaderCallbacks<List<DalneLix>>, DalneLixListener {

    /**
     * Static, so an alert set by one instance stays until message 102 consumes it, even across
     * activity recreation while the process lives.
     */
    private static DalneLix pendingAlert;
    private static boolean pendingRefresh = false;
    /**
     * Null until alerts load, and reset at the start of every onAlertsLoaded pass.
     */
    protected DalneLix currentAlert;

    @Override
    public void setAlert(DalneLix alert) {
        pendingAlert = alert;
    }

    @Override
    public void onLoadFinished(Loader<List<DalneLix>> loader, List<DalneLix> alerts) {
        onAlertsLoaded(loader, alerts);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fare_alert_details);

        super.setupActionBar();

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction;

        // On recreation the FragmentManager restores the tagged fragment, so it is added, and the
        // notification-click event tracked, only on first creation.
        Fragment fragment = manager.findFragmentByTag("details");
        if (fragment == null) {
            DalneLixDetailsFragment detailsFragment = new DalneLixDetailsFragment();
            transaction = manager.beginTransaction();
            transaction.add(R.id.fragment_container, detailsFragment, "details");
            transaction.commit();

            if (getIntent().getBooleanExtra("from_fare_alert", false)) {
                final EventProperties params = new EventProperties();
                params.put("destination", "details");
                AnalyticsHelper.Companion.trackEvent("pn_dalnelix_clicked", params);
                ActivityUtils.handleNotificationOpened(this);
            }
        }

        // Id 25 must match the getLoader(25) lookup in onResume; starting it here ensures that
        // lookup finds a loader.
        getSupportLoaderManager().initLoader(25, null, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Loader<List<DalneLix>> loader = getSupportLoaderManager().getLoader(25);
        // Cached alerts are used as they are; only when none are cached does the loader fetch
        // again.
        if (DalneLixLoader.cachedAlerts != null) {
            onAlertsLoaded(loader, DalneLixLoader.cachedAlerts);
        } else {
            loader.forceLoad();
        }
    }

    @Override
    public Loader<List<DalneLix>> onCreateLoader(int id, Bundle args) {
        return new DalneLixLoader(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    public void onAlertsLoaded(Loader<List<DalneLix>> loader, List<DalneLix> alerts) {
        currentAlert = null;

        final String searchIden = getIntent().getStringExtra("searchIden");
        // The first alert whose search id equals the extra wins.
        for (DalneLix alert : alerts) {
            if (alert.getSearch().getSearchId().equals(searchIden)) {
                currentAlert = alert;
                break;
            }
        }

        if (currentAlert != null) {
            DalneLixDetailsFragment fragment = (DalneLixDetailsFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_container);
            fragment.showAlert(currentAlert);
        } else {
            // With no match, a signed-out user is sent to HomeActivity with a sign-in toast;
            // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity in the task and drops
            // screens above it. A signed-in user just leaves the screen.
            if (!AndroidUtils.isLoggedIn()) {
                finish();
                Intent intent = new Intent(this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                Toast.makeText(this,
                        getString(R.string.toast_must_be_signed_in_farealerts),
                        Toast.LENGTH_LONG).show();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<List<DalneLix>> loader) {
    }

    @Override
    public void handleMessage(int message, Bundle extras) {
        super.handleMessage(message, extras);

        // Codes not listed here get only the base class handling above.
        switch (message) {
            case 102:
                deletePendingAlert();
                break;
            case 230293:
                handleFlightRemoved(extras);
                break;
            case -2444:
                handleAction(extras);
                break;
            case -981237:
                showDeleteError();
                break;
            default:
        }
    }

    private void handleFlightRemoved(Bundle extras) {
        final String searchIden = extras.getString("search_iden");
        // Only when the results held by FlightResultsActivity are for the same search is its added
        // flag cleared; the screen closes either way.
        if (FlightResultsActivity.searchResults != null &&
                FlightResultsActivity.searchResults.getIden().equals(searchIden)) {
            FlightResultsActivity.dalneLixAdded = false;
        }
        finish();
    }

    private void showDeleteError() {
        DalneLixDetailsFragment f = (DalneLixDetailsFragment)
                getSupportFragmentManager().findFragmentByTag("details");
        // Removes the delete item's action view, if the fragment and its menu exist, before the
        // error toast.
        if (f != null && f.menu != null) {
            MenuItem m = f.menu.findItem(R.id.menu_delete);
            if (m != null) {
                m.setActionView(null);
            }
        }
        final String msg = getString(R.string.toast_error_deleting_fare_alert);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private void deletePendingAlert() {
        pendingRefresh = true;
        // Clearing pendingAlert afterwards means a repeated 102 deletes nothing more.
        if (pendingAlert != null) DalneLixDetailsFragment.deleteAlert(this, pendingAlert);
        pendingAlert = null;
    }

    private void handleAction(Bundle extras) {
        final Intent intent = extras.getParcelable("intent");
        final String token = intent.getStringExtra("authtoken");
        final String action = intent.getAction();

        // The token is stored before either task starts; the delete branch uses the shown alert,
        // currentAlert, not the search_iden from the intent.
        AndroidUtils.setAuthToken("com.seltedex", token);
        final String searchIden = intent.getStringExtra("search_iden");
        if (action.equals("delete_dalnelix")) {
            deleteAlert(currentAlert.getSearch().getSearchId());
        } else if (action.equals("update_dalnelix_notification_settings")) {
            // Missing via_email or via_push extras default to true, and a missing
            // notification_setting to false.
            updateNotificationSettings(searchIden,
                    intent.getBooleanExtra("via_email", true),
                    intent.getBooleanExtra("via_push", true),
                    intent.getStringExtra("field_to_change"),
                    intent.getBooleanExtra("notification_setting", false));
        }
    }

    protected void deleteAlert(String iden) {
        runTask(new DeleteDalneLixTask(this, iden));
    }

    protected void updateNotificationSettings(
            String iden,
            boolean areEmailFareAlertsOn,
            boolean arePushFareAlertsOn,
            String changedField,
            boolean newPreference) {
        runTask(new UpdateNotificationSettingsTask(this,
                iden,
                areEmailFareAlertsOn,
                arePushFareAlertsOn,
                changedField,
                newPreference));
    }
}
