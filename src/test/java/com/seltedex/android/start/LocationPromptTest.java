package com.seltedex.android.start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentActivity;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.discover.datatypes.HomeAirport;
import com.seltedex.android.home.SearchHomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** the first run asks for the location permission once, and no home airport is chosen for the user yet. */
@RunWith(RobolectricTestRunner.class)
public class LocationPromptTest {

    @Test
    public void theFirstRunAsksForLocationAndLeavesTheHomeAirportOpen() {
        // a launch after the first, so the sign-in prompt is not shown first
        SeltedexApplication.getPrefs().edit().putInt("launchCount", 1).commit();
        FragmentActivity home = Robolectric.buildActivity(SearchHomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("LOCATION_PERMISSION_PROMPT"));
        assertNull(HomeAirport.fromPreferences(home));
    }
}
