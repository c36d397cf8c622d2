/*
 * Hosts the flight search screen inside the app's drawer layout. onCreate flags the launch intent
 * for recent-search handling and logs an analytics event when the activity is freshly created from
 * a deep link. It then sets the layout, initializes the drawer and sets the title. Both menu
 * methods defer to the base class.
 */
package com.seltedex.android.flights.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.seltedex.android.R;
import app.analytics.events.AnalyticsHelper;
import com.seltedex.android.ui.DrawerActivity;

public final class FlightSearchActivity extends DrawerActivity {
    
    @Override
    protected void onCreate(Bundle aBundle) {
        super.onCreate(aBundle);
        
        // Mark the intent so that only flight recent searches get deleted.
        getIntent().putExtra("RecentSearch.EXTRA.OnlyDeleteFlights", true);

        boolean deepLink = getIntent().getBooleanExtra
                ("DeepLinkActivity.EXTRA.FromDeepLink", false);
        // aBundle is null only on a fresh creation, so recreating the activity after a
        // configuration change does not log the deep-link event again.
        if (aBundle == null && deepLink) {
            AnalyticsHelper.Companion.trackEvent("flight_task", "from_deep_link", true);
        }
        
        setContentView(R.layout.activity_flights_search);
        super.initDrawer();

        super.setTitle(R.string.label_flight_search);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Returns true whatever the base class returned, so the options menu is always displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
