/*
 * Base layout for the flight search forms, holding the helpers both form types share. setDateInfo
 * switches a date area between formatted month, day and weekday labels and a choose-day label,
 * depending on whether a parsed date exists. populateSpinners loads the passenger and cabin class
 * spinners from the search, clearing each selection listener before the adapter and selection are
 * set, then posts a runnable per spinner. Subclasses call populateSpinners after filling their own
 * fields, and show and hide switch the whole form's visibility.
 */
package com.seltedex.android.flights.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.util.CalendarUtils;

import java.util.Calendar;

public class SearchFormView extends FrameLayout {
	public SearchFormView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The view passed in is a container, such as a depart or return tab or a segment row's date
	 * area, that holds both date_info_view and choose_day_label.
	 */
	protected void setDateInfo(final View view, Calendar date) {
		View dateInfoLayout = view.findViewById(R.id.date_info_view);
		View chooseDayLabel = view.findViewById(R.id.choose_day_label);

		// A null date shows the "select day" label; INVISIBLE keeps the space so the layout does
		// not shift.
		if (date == null) {
			// Show "Select day" text
			chooseDayLabel.setVisibility(View.VISIBLE);
			dateInfoLayout.setVisibility(View.INVISIBLE);
		} else {
			// Show date information
			TextView month = (TextView) dateInfoLayout.findViewById(R.id.month);
			TextView day_of_month = (TextView) dateInfoLayout.findViewById(R.id.day_of_month);
			TextView day_of_week = (TextView) dateInfoLayout.findViewById(R.id.day_of_week);

			String m = CalendarUtils.getMonthLabel(date);
			String dow = CalendarUtils.getDayOfWeekLabel(date);
			String dom = CalendarUtils.getDayOfMonthLabel(date);

			month.setText(m);
			day_of_month.setText(dom);
			day_of_week.setText(dow);

			chooseDayLabel.setVisibility(View.INVISIBLE);
			dateInfoLayout.setVisibility(View.VISIBLE);
		}
	}

	protected void populateSpinners(FlightSearch search,
			FlightSearchFormFragment fragment) {
		Spinner passengersSpinner = (Spinner) findViewById(R.id.passenger_spinner);
		Spinner cabinClassSpinner = (Spinner) findViewById(R.id.class_spinner);

		// Spinner positions start at zero, so one passenger selects index 0.
		final int passengerCount = search.getAdults() - 1;
		final String cabinClass = search.getCabin();

		// Three adults gives index 2, the third position in the passengers array.
		setupPassengerSpinner(passengersSpinner, passengerCount, fragment);
		setupCabinClassSpinner(cabinClassSpinner, cabinClass, fragment);
	}

	private void setupPassengerSpinner(Spinner spinner, int defaultIndex,
			FlightSearchFormFragment fragment) {
		// The fragment's activity must be a BaseActivity, or this cast throws.
		final BaseActivity activity = (BaseActivity) fragment.getActivity();
		final String[] passengers = getResources().getStringArray(
				R.array.passengers);
		
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
				R.layout.simple_navy_spinner_item, passengers);
		adapter.setDropDownViewResource(R.layout.simple_navy_spinner_dropdown_item);
		
		// The listener is cleared before setting the adapter and selection so setup does not
		// report a user choice; the posted runnable attaches it afterwards.
		spinner.setOnItemSelectedListener(null); 

		spinner.setAdapter(adapter);
		spinner.setSelection(defaultIndex);
		spinner.post(new PassengerSpinnerRunnable(this, spinner, fragment));
	}

	private void setupCabinClassSpinner(Spinner spinner, String defaultValue,
			FlightSearchFormFragment fragment) {
		final BaseActivity activity = (BaseActivity) fragment.getActivity();
		final String[] cabinClasses = getResources().getStringArray(
				R.array.cabin_class);
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
				R.layout.simple_navy_spinner_item, cabinClasses);

		// An unmatched or null cabin class falls back to the first entry.
		int defaultIndex = 0;
		// For example, a cabin of "ECONOMY" would select an entry "Economy", since case is
		// ignored; the loop stops at the first match.
		for (int i = 0; i < cabinClasses.length; i++) {
			if (cabinClasses[i].equalsIgnoreCase(defaultValue)) {
				defaultIndex = i;
				break;
			}
		}
		adapter.setDropDownViewResource(R.layout.simple_navy_spinner_dropdown_item);
		// As with the passenger spinner, this runs before the adapter and selection are set, so
		// setup does not report a user choice.
		spinner.setOnItemSelectedListener(null); 
		
		spinner.setAdapter(adapter);
		spinner.setSelection(defaultIndex);

		// Unlike the passenger runnable, this one also receives the adapter.
		spinner.post(new CabinClassSpinnerRunnable(this, spinner, adapter,
				fragment));
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		// GONE frees the form's layout space, whereas setDateInfo uses INVISIBLE so that its space
		// is kept.
		setVisibility(View.GONE);
	}
}
