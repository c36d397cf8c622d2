/*
 * Runs HotelSearchLocationsService on location intents and reads back what the recent-locations
 * provider keeps. The tests check three things: a location searched twice is stored once, the
 * label the app uses for the device's own position is never stored, and the list holds at most
 * eight entries. The helper `searched` runs the service's work on the test thread, so each later
 * query sees every earlier write.
 */
package com.seltedex.android.hotels;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;
import app.hotels.recentlocations.RecentLocationsContract;
import com.seltedex.android.R;
import com.seltedex.android.hotels.service.HotelSearchLocationsService;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** E-13: the hotel form's searched locations are kept as recent locations ("My location" never). */
@RunWith(RobolectricTestRunner.class)
public class RecentHotelLocationsTest {

    private static void searched(String location, double lat, double lon) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelSearchLocationsService.class)
                .putExtra("com.seltedex.android.extra.LOCATION", location)
                .putExtra("com.seltedex.android.extra.LAT", lat)
                .putExtra("com.seltedex.android.extra.LON", lon);
        // Calling onHandleIntent directly runs the whole write before `searched` returns, so the
        // query that follows needs no looper idling or polling.
        Robolectric.buildIntentService(HotelSearchLocationsService.class, intent).create().get().onHandleIntent(intent);
    }

    private static List<String> recentNames() {
        List<String> names = new ArrayList<>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(RecentLocationsContract.CONTENT_URI, new String[] {"_id", "name", "lat"}, null, null, null)) {
            while (c.moveToNext()) {
                // Index 1 is "name" in the projection above; the "_id" and "lat" columns are
                // fetched but never read.
                names.add(c.getString(1));
            }
        }
        return names;
    }

    @Test
    public void searchedLocationsAreKeptOnceEach() {
        searched("San Francisco, CA", 37.7749, -122.4194);
        searched("Boston, MA", 42.3601, -71.0589);
        searched("San Francisco, CA", 37.7749, -122.4194);
        List<String> names = recentNames();
        assertEquals(2, names.size());
        assertEquals(true, names.contains("San Francisco, CA") && names.contains("Boston, MA"));
    }

    @Test
    public void myLocationIsNotKeptAndOnlyEightStay() {
        // The label is read from resources, so this test follows whatever the current locale's
        // string is.
        searched(RuntimeEnvironment.getApplication().getString(R.string.label_my_location), 1, 1);
        assertEquals(0, recentNames().size());
        for (int i = 0; i < 10; i++) {
            // Ten distinct names go into an empty list; the count of 8 shows the cap, not which
            // two entries were dropped.
            searched("Place " + i, i, i);
        }
        assertEquals(8, recentNames().size());
    }
}
