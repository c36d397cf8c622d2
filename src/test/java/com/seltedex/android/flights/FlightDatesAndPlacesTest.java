package com.seltedex.android.flights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import app.recentlocations.DepartureColumns;
import com.seltedex.android.R;
import com.seltedex.android.calendars.CalendarPickerActivity;
import com.seltedex.android.flights.service.LocationService;
import com.squareup.timessquare.CalendarPickerView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.StandInServer;

/** The flight form's helpers: the date picker with the route's fares (D-4), the recent places it records (D-12). */
@RunWith(RobolectricTestRunner.class)
public class FlightDatesAndPlacesTest {

    @Test
    public void theDatePickerAsksForTheRoutesFares() throws Exception {
        Calendar out = Calendar.getInstance();
        out.add(Calendar.DATE, 20);
        Calendar back = Calendar.getInstance();
        back.add(Calendar.DATE, 27);
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), CalendarPickerActivity.class)
                .putExtra("extra_first_date", out).putExtra("extra_second_date", back)
                .putExtra("extra_origin_code", "SFO").putExtra("extra_destination_code", "BOS");
        CalendarPickerActivity picker = (CalendarPickerActivity) HybridPage.open(pick);
        HybridPage.until(() -> StandInServer.get().last("/api/explore/v1/fare_calendar") != null);
        StandInServer.Exchange asked = StandInServer.get().last("/api/explore/v1/fare_calendar");
        assertEquals("SFO", asked.param("origin"));
        assertEquals("BOS", asked.param("destination"));
        assertTrue(picker.findViewById(R.id.calendar_view) instanceof CalendarPickerView);
    }

    /** Records a place as the flight form does when one is picked. */
    static void record(String place, boolean departure) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationService.class)
                .putExtra("com.seltedex.android.extra.LOCATION", place).putExtra("com.seltedex.android.extra.TYPE", departure);
        Robolectric.buildIntentService(LocationService.class, intent).create().get().onHandleIntent(intent);
    }

    static List<String> departures() {
        List<String> names = new ArrayList<>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(DepartureColumns.CONTENT_URI, new String[] {"_id", "name"}, null, null, null)) {
            while (c.moveToNext()) {
                names.add(c.getString(1));
            }
        }
        return names;
    }

    @Test
    public void pickedDeparturesAreKeptOncePerPlaceAndEightAtMost() {
        record("SFO", true);
        record("SFO", true);
        assertEquals(List.of("SFO"), departures());
        for (String code : new String[] {"BOS", "JFK", "LGA", "ORD", "LHR", "CDG", "OAK", "NYC"}) {
            record(code, true);
        }
        assertEquals(8, departures().size());
    }
}
