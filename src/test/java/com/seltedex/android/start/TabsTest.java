/*
 * Walks the app's screens by clicking views and following each started intent with open. open
 * idles the looper, takes the next started activity that is not the terms screen, checks its class
 * and builds it. Two tests run in native graphics mode, render views with drawn, and compare pixel
 * colours with ColorUtils.calculateContrast. Each requires a ratio of at least 3 between a word or
 * icon and what lies behind it.
 */
package com.seltedex.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;
import app.account.AccountFragment;
import app.account.SearchHomeFragment;
import app.discover.departure.DiscoverHomeFragment;
import com.seltedex.android.DiscoverHomeActivity;
import com.seltedex.android.HomeActivity;
import com.seltedex.android.R;
import com.seltedex.android.discover.views.admin.DeveloperConsole;
import com.seltedex.android.home.AccountHomeActivity;
import com.seltedex.android.home.SearchHomeActivity;
import com.seltedex.android.search.ui.IntegratedSearchActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

/** B-2, B-3: the bottom tabs open Discover and Account; B-5: the legacy home; N-1: the developer console; D-1: the integrated form. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @Test
    public void theTabsOpenDiscoverAndAccount() {
        Activity search = Robolectric.buildActivity(SearchHomeActivity.class).setup().get();
        search.findViewById(R.id.nav_discover_container).performClick();
        // open asserts that Discover was started and returns it built, so the next tab click lands
        // on a live screen.
        FragmentActivity discover = open(search, DiscoverHomeActivity.class);
        assertNotNull(discover.getSupportFragmentManager().findFragmentByTag(DiscoverHomeFragment.class.getName()));
        discover.findViewById(R.id.nav_account_container).performClick();
        FragmentActivity account = open(discover, AccountHomeActivity.class);
        assertNotNull(account.getSupportFragmentManager().findFragmentByTag(AccountFragment.class.getName()));
    }

    @Test
    public void theLegacyHomeOpensWithTheHomeFragment() {
        FragmentActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        boolean shown = false;
        // The fragment may be anywhere in the manager's list, so every entry is checked.
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            shown |= f instanceof SearchHomeFragment;
        }
        assertEquals(true, shown);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDeveloperConsoleOpensFromDiscoverAndShowsTheServer() {
        Activity discover = Robolectric.buildActivity(DiscoverHomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The airplane header is clicked first, then the console view 11 times, after which open
        // expects DeveloperConsole to be the next started activity.
        discover.findViewById(R.id.headerview_airplane).performClick();
        for (int i = 0; i < 11; i++) {
            discover.findViewById(R.id.developer_console).performClick();
        }
        Activity console = open(discover, DeveloperConsole.class);
        // The URL field must show StandInServer's base URL, the server these tests talk to.
        assertEquals(StandInServer.get().baseUrl(), ((EditText) console.findViewById(R.id.server_url)).getText().toString());
        console.findViewById(R.id.experiment_expand).performClick();
        assertEquals(View.VISIBLE, console.findViewById(R.id.experiment_scroller).getVisibility());
        assertTrue(((ViewGroup) console.findViewById(R.id.experiment_container)).getChildCount() > 0);
        // "Use this server" reads on its button; the undo shows on the page.
        TextView use = console.findViewById(R.id.save_server);
        int word = use.getCurrentTextColor();
        // Clearing the text leaves only the background at the button's centre, so the sampled
        // pixel is the fill the word sits on.
        use.setText("");
        assertTrue(ColorUtils.calculateContrast(word, drawn(use).getPixel(use.getWidth() / 2, use.getHeight() / 2)) >= 3);
        View undo = console.findViewById(R.id.undo);
        int[] at = new int[2];
        undo.getLocationInWindow(at);
        // The whole window is drawn once and sampled at window coordinates from
        // getLocationInWindow; the pixel one in from the undo view's top-left corner serves as the
        // page colour.
        Bitmap screen = drawn(console.getWindow().getDecorView());
        int page = screen.getPixel(at[0] + 1, at[1] + 1);
        assertTrue(ColorUtils.calculateContrast(screen.getPixel(at[0] + undo.getWidth() / 2, at[1] + undo.getHeight() / 2), page) >= 3);
        // so does the bar's back arrow
        View back = ((DeveloperConsole) console).getToolbar().getChildAt(0);
        back.getLocationInWindow(at);
        assertTrue(ColorUtils.calculateContrast(screen.getPixel(at[0] + back.getWidth() / 2, at[1] + back.getHeight() / 2), screen.getPixel(at[0] + 1, at[1] + 1)) >= 3);
    }

    /** D-1: the search tab's Flights opens the integrated form; its selected tab's word and each stepper's minus and plus show. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theIntegratedSearchFormShowsItsSelectedTabAndSteppers() {
        Activity search = Robolectric.buildActivity(SearchHomeActivity.class).setup().get();
        search.findViewById(R.id.header_flights_search).performClick();
        Activity form = open(search, IntegratedSearchActivity.class);
        TextView flights = form.findViewById(R.id.ab_flights_toggle);
        int word = flights.getCurrentTextColor();
        // As with the console button, clearing the word leaves the selected tab's fill at the
        // sampled centre.
        flights.setText("");
        View selectedTab = form.findViewById(R.id.ab_flights_container);
        int behindWord = drawn(selectedTab).getPixel(selectedTab.getWidth() / 2, selectedTab.getHeight() / 2);
        assertTrue(ColorUtils.calculateContrast(word, behindWord) >= 3);

        form.findViewById(R.id.flight_search_form_passenger_selector_container).performClick();
        ShadowLooper.idleMainLooper();
        // The minus and plus of the adults stepper must render different bitmaps, so a blank or
        // identical pair fails.
        assertFalse(drawn(form.findViewById(R.id.stepper_adults_minus)).sameAs(drawn(form.findViewById(R.id.stepper_adults_plus))));
    }

    /**
     * Renders the view at its laid-out size into an ARGB_8888 bitmap, so the view must already
     * have a non-zero width and height, since createBitmap throws on zero.
     */
    public static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        ShadowLooper.idleMainLooper();
        // HotelDetailsTest.nextNotTerms skips any terms screen started along the way, so the check
        // sees the screen the click opened.
        Intent next = com.seltedex.android.hotels.HotelDetailsTest.nextNotTerms(shadowOf(from));
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, next).setup().get();
        // Idles again so work posted during setup runs before the caller reads views.
        ShadowLooper.idleMainLooper();
        return opened;
    }
}
