package com.seltedex.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.home.SearchHomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.account.SearchHomeFragment;

/** The app starts as a launcher starts it: the application, then the MAIN/LAUNCHER activity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensTheSearchTabWithItsRootFragment() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SeltedexApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        Class<? extends Activity> cls =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(SearchHomeActivity.class, cls);

        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(cls, launch).setup().get();
        ShadowLooper.idleMainLooper();
        boolean rootShown = false;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            rootShown |= f instanceof SearchHomeFragment && f.isAdded();
        }
        assertTrue(rootShown);
    }
}
