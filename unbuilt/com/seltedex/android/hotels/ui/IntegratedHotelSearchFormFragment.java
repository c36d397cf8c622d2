/*
 * Reuses the parent form's state, restore logic and spinner setup, but builds a different layout
 * with the Integrated listener variants. It also opens an embedded calendar fragment instead of
 * starting a picker. Unlike the parent, onCreateView neither fills the my-location label nor
 * restores a location from the launching intent, so only saved state supplies the location. The
 * integrated submit listener is bound through the overridden bindSubmitClicks, which onCreateView
 * calls last.
 */
package com.seltedex.android.hotels.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import app.analytics.events.AnalyticsHelper;
import com.seltedex.android.calendar.CalendarPickerBuilder;
import com.seltedex.android.ui.CalendarFragment;
import com.seltedex.android.ui.HipAutoCompleteTextView;
import com.seltedex.android.util.ActivityToast;
import com.seltedex.android.util.CalendarUtils;

/**
 * Variant of HotelSearchFormFragment that shows the calendar in an
 * embedded fragment.
 */
public class IntegratedHotelSearchFormFragment extends HotelSearchFormFragment {
  /**
   * Mirrors the parent's onCreateView step for step, except for the layout, the listener classes
   * and the two omitted location steps. Date display and spinner setup rely on the state set by
   * the inherited onCreate.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup rootView,
                           Bundle savedInstanceState) {
    final BaseActivity activity = (BaseActivity) getActivity();

    final ViewGroup view = (ViewGroup) inflater.inflate(
        R.layout.fragment_hotels_integrated_search_form, rootView, false);

    final View focusDummy = view.findViewById(R.id.focusdummy);
    locationView = (HipAutoCompleteTextView) view.findViewById(R.id.hotel_location);

    final LinearLayout startDateTab = (LinearLayout) view.findViewById(R.id.check_in_tab);
    final LinearLayout endDateTab = (LinearLayout) view.findViewById(R.id.end_date_tab);
    guestSpinner = (Spinner) view.findViewById(R.id.guest_count_spinner);
    roomSpinner = (Spinner) view.findViewById(R.id.rooms_count_spinner);
    View btnSubmit = view.findViewById(R.id.btn_hotels_submit);
    View btnInlineSubmit = view.findViewById(R.id.btn_inline_submit);

    locationView.setAdapter(new LocationSuggestionAdapter(activity,
        locationPermissionHelper.hasPermissions(getContext())));
    locationView.setAnalyticsEvent("hotelsearchform_fieldselected", "location_city");

    locationView.addTextChangedListener(new IntegratedLocationTextWatcher(this, focusDummy));

    locationView.setOnItemClickListener(
        new IntegratedLocationItemClickListener(this, focusDummy, activity));

    locationView.setOnKeyListener(
        new IntegratedLocationKeyListener(this, focusDummy));

    startDateTab.setOnClickListener(new IntegratedCheckInTabClickListener(this, startDateTab));
    endDateTab.setOnClickListener(new IntegratedEndDateTabClickListener(this, endDateTab));

    // Restore the saved location, tagged with its coordinates when they were saved.
    if (savedInstanceState != null) {
      // Uses the same sentinel as the parent: Double.MIN_VALUE marks a coordinate that was never
      // saved.
      double lat = savedInstanceState.getDouble("lat", Double.MIN_VALUE);
      double lon = savedInstanceState.getDouble("lon", Double.MIN_VALUE);
      if (lat != Double.MIN_VALUE && lon != Double.MIN_VALUE) {
        String where = savedInstanceState.getString("where");
        locationView.setTag(new HotelLocation(where, lat, lon));
      } else {
        locationView.setText(savedInstanceState.getString("where"));
      }
    }

    // Null dates come only from a search extra without a check-in time; showDates then stores
    // today and tomorrow.
    if (checkInDate != null && checkOutDate != null) {
      showDates(checkInDate, checkOutDate, view);
    } else {
      showDates(CalendarUtils.today(), CalendarUtils.tomorrow(), view);
    }

    setupGuestSpinner(guestSpinner);
    setupRoomSpinner(roomSpinner);

    bindSubmitClicks(locationView, activity, btnSubmit, btnInlineSubmit);

    return view;
  }

  @Override
  protected void bindSubmitClicks(HipAutoCompleteTextView locationView,
          BaseActivity activity, View btnSubmit, View btnInlineSubmit) {
    // Both submit buttons share one listener.
    IntegratedSubmitClickListener submitClickListener =
        new IntegratedSubmitClickListener(this, locationView, activity);

    if (btnSubmit != null) {
      btnSubmit.setOnClickListener(submitClickListener);
    }

    btnInlineSubmit.setOnClickListener(submitClickListener);
  }

  /**
   * Requires the host to be a BaseHotelsActivity. The request is set before the fragment is shown,
   * and executePendingTransactions applies the show at once, so bindActivity runs after it has
   * taken effect. When no embedded calendar is found, only the analytics event and the toast
   * happen.
   */
  @Override
  protected void openCalendar(CalendarFragment.TabSelectionType tabSelectionType) {
    BaseHotelsActivity activity = (BaseHotelsActivity) getActivity();
    FragmentManager fm = getActivity().getSupportFragmentManager();
    CalendarFragment calendarFragment = (CalendarFragment)
        fm.findFragmentById(R.id.integrated_fragment_calendar);
    if (calendarFragment != null) {
      calendarFragment.setRequest(CalendarPickerBuilder.with(activity)
          .setDates(checkInDate, checkOutDate, tabSelectionType)
          .forHotels()
          .startLabel(R.string.label_checkin)
          .endLabel(R.string.label_checkout)
          .build());
      fm.beginTransaction().show(calendarFragment).commit();
      fm.executePendingTransactions();
      calendarFragment.bindActivity(activity);
    }


    if (tabSelectionType == CalendarFragment.TabSelectionType.START_DATE_TAB) {
      AnalyticsHelper.Companion.trackEvent("hotelsearchform_fieldselected", "field",
          "checkin_date");
    } else {
      AnalyticsHelper.Companion.trackEvent("hotelsearchform_fieldselected", "field",
          "checkout_date");
    }

    // The toast asking for travel dates appears whether or not the calendar fragment was found.
    ActivityToast.show(getActivity(), getString(R.string.activity_label_select_travel_dates));
  }
}
