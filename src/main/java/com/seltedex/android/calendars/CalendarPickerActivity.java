/*
 * Shows a calendar for picking a single travel date or a date range. onCreate sets the layout,
 * wires the toolbar's clear-dates button and then calls initFromIntent. initFromIntent turns the
 * intent extras into a CalendarConfig builder and hands the built config to the CalendarFragment
 * taken from that layout. In range mode with both route codes present, loadFares also requests
 * fare data: under Espresso it is parsed from a bundled asset, otherwise DealCache loads it and
 * reports to a CalendarResultCallback. The static accessors expose the fragment and clear button,
 * both null until onCreate has run.
 */
package com.seltedex.android.calendars;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.ui.CalendarFragment;
import com.seltedex.android.util.CalendarUtils;
import com.seltedex.android.util.LocaleUtils;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.squareup.timessquare.CalendarPickerView;

import app.util.ScreenUtils;
import app.util.Logger;
import app.calendar.CalendarConfig;
import calendar.picker.ClearDatesClickListener;
import calendar.picker.CalendarResultCallback;
import app.discover.cache.DealCache;
import app.discover.json.FareSummaryDeserializer;
import app.discover.fares.FareCalendarIndex;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarPickerActivity extends BaseActivity {

    public CalendarFragment calendarFragment;
    public TextView clearButton;

    public static CalendarFragment getCalendarFragment(CalendarPickerActivity activity) {
        return activity.calendarFragment;
    }

    public static TextView getClearButton(CalendarPickerActivity activity) {
        return activity.clearButton;
    }

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, CalendarPickerActivity.class);
        // Only the enter-animation flag is set here; callers add the date, route and label extras
        // that initFromIntent reads.
        intent.putExtra("activity_show_enter_animation", true);
        return intent;
    }

    public void initFromIntent() {
        Intent intent = getIntent();

        CalendarConfig.Builder builder = CalendarConfig.Builder.newBuilder(this);

        builder.setTitles(
                intent.getStringExtra("extra_origin_code"),
                intent.getStringExtra("extra_destination_code")
        );

        // Get handle of the CalendarFragment from the layout
        calendarFragment = (CalendarFragment) getSupportFragmentManager().findFragmentById(R.id.calendar_fragment);

        builder.setMaxDays(intent.getIntExtra("extra_segment_index", 0));

        final CalendarFragment.TabSelectionType tabSelectionType;
        if (intent.hasExtra("calendar_tab_selection")) {
            // The extra must hold a TabSelectionType; without it the start-date tab is used.
            tabSelectionType = (CalendarFragment.TabSelectionType) intent.getSerializableExtra("calendar_tab_selection");
        } else {
            tabSelectionType = CalendarFragment.TabSelectionType.START_DATE_TAB;
        }

        // lets establish which date it is
        final Calendar startDate, endDate;
        // startDate is null only when the extra exists with a null value; a missing extra falls
        // back to today.
        if (intent.hasExtra("extra_first_date"))
            startDate = (Calendar) intent.getSerializableExtra("extra_first_date");
        // default is today
        else
            startDate = CalendarUtils.getToday();

        /**
         * A second date means a date range is being picked
         * */
        if (getIntent().hasExtra("extra_second_date")) {
            endDate = (Calendar) intent.getSerializableExtra("extra_second_date");

            builder.setDateRange(startDate, endDate, tabSelectionType);
            // load fares for the route
            if (getIntent().hasExtra("extra_origin_code") && intent.hasExtra("extra_destination_code")) {
                loadFares(intent.getStringExtra("extra_origin_code"),
                        intent.getStringExtra("extra_destination_code"));
            }

            // The clear button is dimmed only when neither date is set; one set date is enough to
            // make it white.
            if(startDate == null && endDate == null) {
                calendarFragment.setClearButtonColor(R.color.whiteMaterialUnselectedTabColor);
            }
            else{
                calendarFragment.setClearButtonColor(R.color.white);
            }

        } else {
            setTitle(R.string.label_travel_date);
            // When the extra is missing the cast yields null and no extra dates are added.
            ArrayList<Calendar> selection = (ArrayList<Calendar>) intent.getSerializableExtra("extra_selected_dates");

            if (selection != null) {
                builder.addDates(selection);
            }
            // In single-date mode startDate is preselected, so without a first-date extra today is
            // selected.
            builder.setSingleDate(startDate);
        }

        // -1 marks a label or message resource that was not passed; only ids other than -1 reach
        // the builder.
        final int firstDateLabelId = intent.getIntExtra("extra_first_date_label_id", -1);
        final int secondDateLabelId = intent.getIntExtra("extra_second_date_label_id", -1);
        final int prohibitErrorMessageId = intent.getIntExtra("extra_same_day_prohibit_error_message_id", -1);

        if (firstDateLabelId != -1) {
            builder.setStartLabelRes(firstDateLabelId);
        }

        if (secondDateLabelId != -1) {
            builder.setEndLabelRes(secondDateLabelId);
        }

        if (prohibitErrorMessageId != -1) {
            builder.setStartLabel(prohibitErrorMessageId);
        }

        // The config is built only after every builder setter above has run.
        calendarFragment.setFareSearch(builder.build());

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_picker);
        setupActionBar();

        setNavigationIconRes(R.drawable.ic_closethin);

        //Get handle of the "Clear Dates" action
        clearButton = (TextView) mToolbar.findViewById(R.id.clear_calendar);
        clearButton.setOnClickListener(new ClearDatesClickListener(this));

        setTitle(R.string.label_select_dates);
        // initFromIntent runs after the generic title is set, so single-date mode can replace it
        // with the travel-date label.
        initFromIntent();
    }

    /**
     * Builds the query key for loading calendar fare data
     */

    public final DealCache.DealQueryKey buildFareRequest(String origin, String destination) {

        // The key combines the route, today's date and the upper-cased country code, so a new day
        // or locale gives a new key.
        final String localeCode = LocaleUtils.getCountryCode().toUpperCase();

        final Date currentDate = CalendarUtils.getToday().getTime();

        return new DealCache.DealQueryKey(origin, destination, currentDate, localeCode);

    }

    public void loadFares(String origin, String destination) {
        //Testing
        if (ScreenUtils.isEspressoRunning() && (destination != null && !destination.isEmpty())) {
            final CalendarPickerView calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);

            //TestFile
            String data = null;
            final GsonBuilder builder = new GsonBuilder();
            //custom deserializer
            builder.registerTypeAdapter(FareCalendarIndex.class, new FareSummaryDeserializer());
            Gson gson = builder.create();

            try {

                AssetManager am = getAssets();
                BufferedReader in = new BufferedReader(new InputStreamReader(am.open("fare_calendar.json")));
                String line = null;
                StringBuffer buffer = new StringBuffer();
                // Lines are joined without separators, which is enough for parsing JSON.
                while ((line = in.readLine()) != null) {
                    buffer.append(line);
                }
                data = buffer.toString();
                calendarView.h = GsonInstrumentation.fromJson(gson, data, FareCalendarIndex.class);
                calendarView.e();
            } catch (Exception e) {
                // A read or parse error is only logged, and the calendar keeps whatever fare data
                // it had.
                Logger.logErrorWithTag("File Error", e.getMessage());
            }
        } else if (!origin.isEmpty() && !destination.isEmpty()) {
            try {
                // The result goes to a CalendarResultCallback that holds this activity.
                DealCache.loadDeal(buildFareRequest(origin, destination), new CalendarResultCallback(this));
            } catch (Exception e) {
                NewRelicHelper.Companion.recordException(e);
            }
        }
    }
}
