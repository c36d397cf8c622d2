/*
 * Opens the deep link routers, DeepLinkActivity and TerseDeepLinkActivity, with link intents. For
 * each link it checks which screen the router starts, that screen's extras, that the router
 * finishes, and the campaign values saved in the app's prefs. started() idles the main looper and
 * drains Robolectric's record of started activities until it finds the wanted class, skipping
 * other screens a router may start. One test asks the package manager which activity resolves a
 * browsable view intent, so it checks the manifest's link filters rather than routing code.
 */
package com.seltedex.android.deeplinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import com.seltedex.android.DiscoverHomeActivity;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.home.SearchHomeActivity;
import com.seltedex.android.search.ui.IntegratedSearchActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** L-1 and L-2: links from outside open their screen through the deep link routers. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Test
    public void aLinkOpensItsScreenOnceAndKeepsItsCampaign() {
        // The link carries utm_source and utm_campaign, which the router must save.
        Intent link = view("https://www.travelapp.example/cheap-flights/boston?utm_source=mail&utm_campaign=spring");
        Activity router = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        // Finds the DiscoverHomeActivity start among everything the router started.
        Intent target = started(router, DiscoverHomeActivity.class);
        // The target is marked as coming from a deep link and not from a push notification.
        assertTrue(target.getBooleanExtra("DeepLinkActivity.EXTRA.FromDeepLink", false));
        assertFalse(target.hasExtra("DeepLinkActivity.EXTRA.FromPushNotification"));
        // the router is done: Back from the target does not route again
        assertTrue(router.isFinishing());
        // The campaign values are stored under the same names in SeltedexApplication.getPrefs().
        assertEquals("mail", SeltedexApplication.getPrefs().getString("utm_source", null));
        assertEquals("spring", SeltedexApplication.getPrefs().getString("utm_campaign", null));
    }

    @Test
    public void theAppTakesItsOwnAndItsRedirectLinks() {
        // One link on the app's own host and one on the redirect host. Both must reach
        // DeepLinkActivity.
        for (String url : new String[] {"https://www.travelapp.example/hotels", "https://redirect.example/a1"}) {
            // The browsable category makes this the intent a browser sends. resolveActivity
            // returns null when no filter matches, so the assertNotNull fails.
            ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE), 0);
            // The URL is the assertion message, so a failure names the link that did not resolve.
            assertNotNull(url, handler);
            assertEquals(url, DeepLinkActivity.class.getName(), handler.activityInfo.name);
        }
    }

    @Test
    public void aLinkNothingMatchesOpensSearchHome() {
        // A path that matches no route falls back to SearchHomeActivity.
        Activity router = Robolectric.buildActivity(DeepLinkActivity.class,
                view("https://www.travelapp.example/nothing/here")).setup().get();
        // The fallback still carries the from-deep-link flag.
        assertTrue(started(router, SearchHomeActivity.class).getBooleanExtra("DeepLinkActivity.EXTRA.FromDeepLink", false));
        assertTrue(router.isFinishing());
    }

    @Test
    public void aTerseLinkOpensItsScreen() {
        // The terse router reads the link from the extra TerseDeepLinkActivity.EXTRA.Uri, not from
        // the intent's data.
        Intent terse = new Intent(RuntimeEnvironment.getApplication(), TerseDeepLinkActivity.class)
                .putExtra("TerseDeepLinkActivity.EXTRA.Uri", "https://www.travelapp.example/deals");
        Activity router = Robolectric.buildActivity(TerseDeepLinkActivity.class, terse).setup().get();
        // fragment_name tells DiscoverHomeActivity which fragment to show, here the deals
        // fragment.
        assertEquals("app.discover.deals.DiscoverDealsFragment",
                started(router, DiscoverHomeActivity.class).getStringExtra("fragment_name"));
        assertTrue(router.isFinishing());
    }

    @Test
    public void aTerseFlightLinkWhoseDateDoesNotParseLeavesNoSearchThatBreaksTheForm() {
        Intent terse = new Intent(RuntimeEnvironment.getApplication(), TerseDeepLinkActivity.class)
                .putExtra("TerseDeepLinkActivity.EXTRA.Uri", "https://www.travelapp.example/flights/DEN-to-AUS?dates=2027-03-xx");
        Activity router = Robolectric.buildActivity(TerseDeepLinkActivity.class, terse).setup().get();
        Robolectric.buildActivity(SearchHomeActivity.class, started(router, SearchHomeActivity.class)).setup();
        // Built with no intent after the search home has run, so only what the earlier screens
        // left behind reaches it.
        Robolectric.buildActivity(IntegratedSearchActivity.class).setup();
    }

    private static Intent view(String url) {
        // setClass makes the intent explicit, so it goes to the router without any resolution.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .setClass(RuntimeEnvironment.getApplication(), DeepLinkActivity.class);
    }

    /** The first started screen of the given class (the app may start others, such as the terms). */
    private static Intent started(Activity from, Class<?> screen) {
        // Runs what the router posted during setup, so its starts are recorded before draining.
        ShadowLooper.idleMainLooper();
        Intent intent;
        // Starts of other classes before the match are consumed and lost. An AssertionError
        // follows when none matches.
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError("no " + screen.getSimpleName() + " started");
    }
}
