/*
 * Hosts the discover home screen inside BaseActivity: it creates a DiscoverHomeFragment as the
 * root fragment, finds it again by its class-name tag, and passes every airport selection to it,
 * including the initial home airport from onReady. onCreate builds a GoogleApiClient for App
 * Indexing along with the url, title and description fields. onStart connects that client and
 * starts an indexing action, and onStop ends the action before disconnecting. The static
 * createIntent overloads build the intent that opens this activity, with an optional deep-link
 * extra.
 */
package com.seltedex.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.Fragment;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.seltedex.android.discover.datatypes.DepartureAirport;
import com.seltedex.android.ui.BottomNavView;

import app.calendar.CalendarStub;
import app.discover.departure.ChangeAirportFragment;
import app.discover.departure.DiscoverHomeFragment;
import app.util.ScreenUtils;

import org.greenrobot.eventbus.Subscribe;

public final class DiscoverHomeActivity extends BaseActivity
                          implements ChangeAirportFragment.AirportSelectionListener {

    @Override
    public Fragment createRootFragment() {
        // A new instance is returned on each call, and getDiscoverFragment also calls this only to
        // read the class name used as the fragment tag.
        return new DiscoverHomeFragment();
    }

    @Override
    public void onReady() {
        // Wraps the inherited mHomeAirport in a DepartureAirport and sends it down the same path
        // as a user selection, so the fragment starts on the home airport.
        this.onAirportSelected(new DepartureAirport(mHomeAirport));
    }

    @Override
    public void onAirportSelected(DepartureAirport airport) {
        DiscoverHomeFragment fragment = getDiscoverFragment();
        // findFragmentByTag returns null when no fragment with that tag is attached, so this call
        // relies on the root fragment already being in place.
        fragment.selectAirport(airport);
    }

    // The root fragment is tagged with its class name.
    public final DiscoverHomeFragment getDiscoverFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(createRootFragment().getClass().getName());
        return (DiscoverHomeFragment) fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_home);
        setupActionBar();

        // Built here so onStart can connect it, and each onStart/onStop pair reuses this one
        // client.
        apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
        url = Uri.parse(getString(R.string.web_url));
        title = getString(R.string.app_tagline);
        description = getString(R.string.app_slogan);
        selectTab(BottomNavView.Tab.DISCOVER);
        resetToRootFragment();
        handleFragmentIntent(getIntent());
    }

    @Subscribe
    public void onEvent(CalendarStub event) {
        if (!ScreenUtils.isTablet()) {
            event.isAvailable();
            throw null;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // When mOptionsMenuEnabled is false, super is not called and false is returned, which
        // keeps the menu from being shown.
        return mOptionsMenuEnabled && super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onStart() {
        super.onStart();

        apiClient.connect();
        AppIndex.AppIndexApi.start(apiClient, buildAppIndexAction());
    }

    @Override
    public void onStop() {

        // Ends the indexing action before disconnecting, which is the reverse of the order in
        // onStart.
        AppIndex.AppIndexApi.end(apiClient, buildAppIndexAction());
        apiClient.disconnect();

        super.onStop();
    }

    public static Intent createIntent(Context ctx, int flags, boolean fromDeepLink) {
        Intent i = new Intent(ctx, DiscoverHomeActivity.class);
        i.setFlags(flags);
        if (fromDeepLink) {
            // The extra is only added for deep-link launches, so readers must treat a missing key
            // as false.
            i.putExtra("DeepLinkActivity.EXTRA.FromDeepLink", true);
        }
        return i;
    }

    public static Intent createIntent(Context ctx) {
        // Uses no intent flags and no deep-link extra.
        return createIntent(ctx, 0, false);
    }
}
