package com.seltedex.android.flights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;
import app.recentlocations.DepartureColumns;
import com.seltedex.android.R;
import com.seltedex.android.calendars.CalendarPickerActivity;
import com.seltedex.android.flights.service.LocationService;
import com.seltedex.android.search.ui.IntegratedSearchActivity;
import com.squareup.timessquare.CalendarPickerView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

/** The flight form's helpers: the date picker with the route's fares (D-4), the recent places it records (D-12). */
@RunWith(RobolectricTestRunner.class)
public class FlightDatesAndPlacesTest {

    @Test
    public void theDatePickerAsksForTheRoutesFares() throws Exception {
        // the flight form with the airports typed in, its departure date tapped
        android.app.Activity form = Robolectric.buildActivity(IntegratedSearchActivity.class, IntegratedSearchActivity.Companion
                .createIntent(RuntimeEnvironment.getApplication(), IntegratedSearchActivity.SEARCH_TYPE.FLIGHT)).setup().get();
        form.findViewById(R.id.flight_from_edittext).requestFocus();
        ShadowLooper.idleMainLooper();
        ((TextView) form.findViewById(R.id.flight_from_edittext_edit_mode)).setText("SFO");
        form.findViewById(R.id.flight_to_edittext).requestFocus();
        ShadowLooper.idleMainLooper();
        ((TextView) form.findViewById(R.id.flight_to_edittext_edit_mode)).setText("BOS");
        form.findViewById(R.id.departing_date_label).performClick();
        ShadowLooper.idleMainLooper();
        Intent pick = Shadows.shadowOf(form).getNextStartedActivityForResult().intent;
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
