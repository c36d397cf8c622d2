package com.seltedex.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;
import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.discover.datatypes.HomeAirport;
import com.seltedex.android.home.SearchHomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** the first run asks for the location permission once, then for the home airport. */
@RunWith(RobolectricTestRunner.class)
public class LocationPromptTest {

    private BaseActivity home;

    /** The location prompt of the first run, declined: the home airport dialog opens. */
    private Dialog homeAirportDialog() {
        // a launch after the first, so the sign-in prompt is not shown first
        SeltedexApplication.getPrefs().edit().putInt("launchCount", 1).commit();
        home = Robolectric.buildActivity(SearchHomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        DialogFragment prompt = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("LOCATION_PERMISSION_PROMPT");
        assertNull(HomeAirport.fromPreferences(home));
        prompt.getDialog().findViewById(R.id.action_negative).performClick();
        ShadowLooper.idleMainLooper();
        return home.mLocationDialog;
    }

    @Test
    public void theAirportPickedInTheHomeAirportDialogBecomesTheHomeAirport() {
        Dialog dialog = homeAirportDialog();
        AutoCompleteTextView airport = dialog.findViewById(R.id.home_airport);
        airport.setText("Heath");
        GatesTest.waitUntil(() -> airport.getAdapter().getCount() > 0);
        airport.getOnItemClickListener().onItemClick(null, null, 0, 0);
        dialog.findViewById(R.id.action_positive).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals("LHR", HomeAirport.fromPreferences(home).getCityId());
        assertEquals("Heathrow", HomeAirport.fromPreferences(home).getName());
    }

    @Test
    public void skippingClosesTheDialogWithTheDefaultHomeAirport() {
        Dialog dialog = homeAirportDialog();
        for (int id : new int[] {R.id.action_positive, R.id.action_negative}) { // each word reads on its button's fill
            Button button = dialog.findViewById(id);
            int fill = button.getBackgroundTintList().getColorForState(button.getDrawableState(), 0);
            assertTrue(ColorUtils.calculateContrast(button.getCurrentTextColor(), fill) >= 3);
        }
        dialog.findViewById(R.id.action_negative).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals("NYC", HomeAirport.fromPreferences(home).getCityId());
    }
}
