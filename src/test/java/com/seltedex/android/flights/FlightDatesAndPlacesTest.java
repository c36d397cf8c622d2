/*
 * Drives the flight search form under Robolectric to check two helpers it relies on: the calendar
 * picker opened from the departure date, which asks the server for fares on the chosen route, and
 * LocationService, which keeps picked departure places. The fare test chains pick for both
 * airports and takes the picker intent the form started. It then opens that intent through
 * HybridPage and reads StandInServer's request log and the calendar's rendered month views. The
 * places test calls record on the service directly and reads rows back with departures, so each
 * call sees what earlier calls stored.
 */
package com.seltedex.android.flights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import app.recentlocations.DepartureColumns;
import com.seltedex.android.R;
import com.seltedex.android.calendars.CalendarPickerActivity;
import com.seltedex.android.flights.service.LocationService;
import com.seltedex.android.search.ui.IntegratedSearchActivity;
import com.squareup.timessquare.CalendarPickerView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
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

    /** Types in a field of the form and picks the first suggestion the server gave. */
    static void pick(android.app.Activity form, int field, int editField, int list, String typed) throws Exception {
        form.findViewById(field).requestFocus();
        // The looper is idled after focusing so whatever the focus change posts has run before
        // text goes into the edit field.
        ShadowLooper.idleMainLooper();
        ((TextView) form.findViewById(editField)).setText(typed);
        ListView suggestions = form.findViewById(list);
        // More than one row is required because row 0 may be disabled; the next line then taps row
        // 0 if it is enabled, otherwise row 1.
        HybridPage.until(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() > 1);
        int position = suggestions.getAdapter().isEnabled(0) ? 0 : 1;
        // performItemClick needs a view, so the adapter builds one for the chosen position, and
        // the position is passed as the id too.
        suggestions.performItemClick(suggestions.getAdapter().getView(position, null, suggestions), position, position);
        HybridPage.settle();
    }

    @Test
    public void theDatePickerShowsTheFaresOfTheRoutePicked() throws Exception {
        // the flight form with its airports picked from the suggestions, its departure date tapped
        android.app.Activity form = Robolectric.buildActivity(IntegratedSearchActivity.class, IntegratedSearchActivity.Companion
                .createIntent(RuntimeEnvironment.getApplication(), IntegratedSearchActivity.SEARCH_TYPE.FLIGHT)).setup().get();
        // Partial names are typed so the airports come from the server's suggestions; the fare
        // request below must then carry SFO and CHI.
        pick(form, R.id.flight_from_edittext, R.id.flight_from_edittext_edit_mode, R.id.from_suggestions_listview, "San Fr");
        pick(form, R.id.flight_to_edittext, R.id.flight_to_edittext_edit_mode, R.id.to_suggestions_listview, "Chic");
        form.findViewById(R.id.departing_date_label).performClick();
        ShadowLooper.idleMainLooper();
        // The date label starts the picker for a result, so its intent is taken from the shadow
        // and opened through HybridPage.
        Intent pick = Shadows.shadowOf(form).getNextStartedActivityForResult().intent;
        CalendarPickerActivity picker = (CalendarPickerActivity) HybridPage.open(pick);
        HybridPage.until(() -> StandInServer.get().last("/api/explore/v1/fare_calendar") != null);
        StandInServer.Exchange asked = StandInServer.get().last("/api/explore/v1/fare_calendar");
        assertEquals("SFO", asked.param("origin"));
        assertEquals("CHI", asked.param("destination"));
        // the days of the month ahead show their lowest fares
        CalendarPickerView calendar = picker.findViewById(R.id.calendar_view);
        // The fare scan below reads calendar.h.selected, so the test waits until h is no longer
        // null.
        HybridPage.until(() -> calendar.h != null);
        Calendar ahead = Calendar.getInstance();
        ahead.add(Calendar.MONTH, 1);
        String month = new SimpleDateFormat("MMMM yyyy", Locale.US).format(ahead.getTime());
        ViewGroup shown = null;
        // There is no upper bound: month views are built by adapter position until one whose first
        // child reads the next month's title in US English.
        for (int i = 0; shown == null; i++) {
            ViewGroup m = (ViewGroup) calendar.getAdapter().getView(i, null, calendar);
            shown = ((TextView) m.getChildAt(0)).getText().toString().equals(month) ? m : null;
        }
        // Child 2 is taken as a week row; its fourth cell must read a day number, a newline and a
        // dollar fare, such as "12\n$148".
        ViewGroup week = (ViewGroup) shown.getChildAt(2);
        assertTrue(((TextView) week.getChildAt(3)).getText().toString().matches("\\d+\n\\$\\d+"));
        // a first day at or below the route's usual fare: the confetti plays, then clears itself
        TextView cheap = null;
        // Month, row and weekday are scanned in order; row 0 holds the title and is skipped.
        for (int i = 0; cheap == null; i++) {
            ViewGroup m = (ViewGroup) calendar.getAdapter().getView(i, null, calendar);
            for (int r = 1; r < m.getChildCount(); r++) {
                for (int d = 0; d < 7; d++) {
                    TextView day = (TextView) ((ViewGroup) m.getChildAt(r)).getChildAt(d);
                    // Splitting "12\n$148" on the dollar sign gives "12\n" and "148"; only cells
                    // with a fare yield two parts.
                    String[] fare = day.getText().toString().split("\\$");
                    // The cheap == null check keeps the first clickable match even though the
                    // loops run on to the end of that month.
                    if (cheap == null && day.hasOnClickListeners() && fare.length == 2 && Integer.parseInt(fare[1]) <= calendar.h.selected) {
                        cheap = day;
                    }
                }
            }
        }
        cheap.performClick();
        ViewGroup confetti = picker.findViewById(R.id.animation_container);
        // Tapping that day adds one confetti view; advancing the looper by a second must leave the
        // container empty.
        assertEquals(1, confetti.getChildCount());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, confetti.getChildCount());
    }

    /** Records a place as the flight form does when one is picked. */
    static void record(String place, boolean departure) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationService.class)
                .putExtra("com.seltedex.android.extra.LOCATION", place).putExtra("com.seltedex.android.extra.TYPE", departure);
        // onHandleIntent is called directly on the created service, so record returns only after
        // it does.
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
        // Recording SFO twice must still leave one row.
        record("SFO", true);
        assertEquals(List.of("SFO"), departures());
        for (String code : new String[] {"BOS", "JFK", "LGA", "ORD", "LHR", "CDG", "OAK", "NYC"}) {
            record(code, true);
        }
        // Nine distinct codes were recorded in all, yet only eight rows may remain.
        assertEquals(8, departures().size());
    }
}
