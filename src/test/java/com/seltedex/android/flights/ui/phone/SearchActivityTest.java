/*
 * Checks that the phone search screen, once set up and idled, shows both the from and the to
 * fields.
 */
package com.seltedex.android.flights.ui.phone;

import static org.junit.Assert.assertEquals;

import android.view.View;
import com.seltedex.android.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** D-15: the phone flight search host opens with the flight form. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Test
    public void opensWithTheFlightForm() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Runs any work posted during setup before the two fields are looked up.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flight_from_edittext).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flight_to_edittext).getVisibility());
    }
}
