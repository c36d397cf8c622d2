package com.seltedex.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

/** B-2, B-3: the bottom tabs open Discover and Account; B-5: the legacy home; N-1: the developer console. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @Test
    public void theTabsOpenDiscoverAndAccount() {
        Activity search = Robolectric.buildActivity(SearchHomeActivity.class).setup().get();
        search.findViewById(R.id.nav_discover_container).performClick();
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
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            shown |= f instanceof SearchHomeFragment;
        }
        assertEquals(true, shown);
    }

    @Test
    public void theDeveloperConsoleOpensFromDiscoverAndShowsTheServer() {
        Activity discover = Robolectric.buildActivity(DiscoverHomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        discover.findViewById(R.id.headerview_airplane).performClick();
        for (int i = 0; i < 11; i++) {
            discover.findViewById(R.id.developer_console).performClick();
        }
        Activity console = open(discover, DeveloperConsole.class);
        assertEquals(StandInServer.get().baseUrl(), ((EditText) console.findViewById(R.id.server_url)).getText().toString());
        console.findViewById(R.id.experiment_expand).performClick();
        assertEquals(View.VISIBLE, console.findViewById(R.id.experiment_scroller).getVisibility());
        assertTrue(((ViewGroup) console.findViewById(R.id.experiment_container)).getChildCount() > 0);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, next).setup().get();
        ShadowLooper.idleMainLooper();
        return opened;
    }
}
