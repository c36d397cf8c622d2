/*
 * Holds the hotel search form's state (check-in and check-out calendars plus guest and room
 * counts) and keeps it in step with the views. onCreate fills that state from the launching
 * intent's search extra, from saved state, or from defaults. onCreateView runs after it, inflates
 * the form, wires the listeners and shows that state, and onSaveInstanceState writes the same keys
 * back. Between onStart and onStop the fragment is registered on the default EventBus, so calendar
 * date events reach showDates, which both stores and displays the dates.
 */
package com.seltedex.android.hotels.ui;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.UrlConstants;
import com.seltedex.android.BaseActivity;
import com.seltedex.android.Constants;
import com.seltedex.android.R;
import app.analytics.events.AnalyticsHelper;
import com.seltedex.android.calendar.CalendarPickerBuilder;
import com.seltedex.android.calendar.DatesChangedEvent;
import com.seltedex.android.calendar.SegmentDateEvent;
import com.seltedex.android.hotels.data.HotelSearch;
import com.seltedex.android.hotels.service.HotelSearchLocationsService;
import com.seltedex.android.permissions.LocationPermissionHelper;
import com.seltedex.android.ui.CalendarFragment;
import com.seltedex.android.ui.HipAutoCompleteTextView;
import com.seltedex.android.ui.SuggestionItem;
import com.seltedex.android.util.AndroidUtils;
import com.seltedex.android.util.CalendarUtils;

import java.util.Calendar;
import java.util.Date;

import de.greenrobot.event.EventBus;

public class HotelSearchFormFragment extends Fragment {
  /**
   * Both may be null after onCreate when the search extra has no check-in time. onCreateView then
   * shows today and tomorrow, and showDates assigns them, so they are set from then on.
   */
  protected Calendar checkInDate;
  protected Calendar checkOutDate;

  /**
   * The counts are one-based while spinner positions are zero-based, so every selection uses the
   * count minus one.
   */
  protected int guestCount;
  protected int roomCount;

  protected HipAutoCompleteTextView locationView;
  protected Spinner guestSpinner;
  protected Spinner roomSpinner;

  /**
   * Checked on each view creation and on each resume to decide whether the location field offers
   * or keeps the my-location label.
   */
  protected final LocationPermissionHelper locationPermissionHelper = new LocationPermissionHelper(
      Constants.Permissions.LOCATION,
      Manifest.permission.ACCESS_COARSE_LOCATION,
      Manifest.permission.ACCESS_FINE_LOCATION
  );

  /**
   * Reads the suggestion at the clicked position from the field's adapter and acts on its text.
   * The keyboard is hidden afterwards in every case, including when no item is found.
   */
  protected static void handleLocationItemClick(BaseActivity activity,
      AutoCompleteTextView searchField, int position) {
    SuggestionItem selectedItem = (SuggestionItem)
        searchField.getAdapter().getItem(position);
    if (selectedItem != null) {
      // Choosing the my-location suggestion only puts its label in the field; no lookup is
      // started.
      if (selectedItem.toString().equals(activity.getString(R.string.label_my_location))) {
        searchField.setText(selectedItem.toString());
      } else if (selectedItem.toString().startsWith(">!")) {
        // ">!" resets the API host to the default one.
        UrlConstants.baseUrl = "https://www.travelsearch.example";
        searchField.setText("");
        Resources resources = activity.getResources();
        ColorDrawable actionBarBg = new ColorDrawable(resources.getColor(R.color.hipBlue));
        activity.getSupportActionBar().setBackgroundDrawable(actionBarBg);
      } else if (selectedItem.toString().startsWith(">")) {
        // ">" followed by a host points the API at that host.
        UrlConstants.baseUrl = selectedItem.toString().substring(1);
        searchField.setText("");
        activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.RED));
      } else {
        // An ordinary suggestion is kept as the field's tag, which clearStaleLocationTag and
        // onSaveInstanceState later read. Its name and coordinates are handed to
        // HotelSearchLocationsService as intent extras.
        searchField.setTag(selectedItem);
        Intent i = new Intent(activity, HotelSearchLocationsService.class);
        i.putExtra("com.seltedex.android.extra.LOCATION", selectedItem.toString());
        i.putExtra("com.seltedex.android.extra.LAT", ((HotelLocation) selectedItem).lat);
        i.putExtra("com.seltedex.android.extra.LON", ((HotelLocation) selectedItem).lon);
        activity.startService(i);
      }
    }
    AndroidUtils.hideKeyboard(searchField);
  }

  /**
   * Keeps the field's tag only while the typed text still matches the tagged location. Example:
   * with a tag whose text is A - B, typing B keeps the tag because only the second segment is
   * compared, while typing C clears it. A tag without a separator must match the whole text.
   */
  public static void clearStaleLocationTag(AutoCompleteTextView locationView,
                                           CharSequence text, View focusDummy) {
    String s = text.toString();
    String[] parts = s.split(" - ");

    // Text of the form "x - y" is handled on the view's next frame.
    if (parts.length >= 2) {
      // Posting defers the handling of the split text to the view's message queue, so it runs
      // after the current text-change callback has returned.
      locationView.post(new LocationTextRunnable(locationView, parts, focusDummy));

    // Otherwise drop the tag once it no longer matches the text.
    } else {
      HotelLocation location = (HotelLocation) locationView.getTag();
      if (location != null) {
        String[] locationParts = location.toString().split(" - ");
        if (locationParts.length > 1) {
          if (!s.equals(locationParts[1])) {
            locationView.setTag(null);
          }
        } else if (!s.equals(location.toString())) {
          locationView.setTag(null);
        }
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This is a fresh launch with a search extra. Any negative check-in time leaves both dates
    // null, even if a check-out time is set. A set check-in with an unset check-out gets the
    // following day.
    if (savedInstanceState == null && getActivity().getIntent().hasExtra("search")) {
      HotelSearch search = getActivity().getIntent().getParcelableExtra("search");
      long startDate = search.getCheckInMillis();
      long endDate = search.getCheckOutMillis();
      if (startDate > -1) {
        checkInDate = calendarFromMillis(search.getCheckInMillis());

        if (endDate > -1) {
          checkOutDate = calendarFromMillis(search.getCheckOutMillis());
        } else {
          checkOutDate = CalendarUtils.dayAfter(checkInDate);
        }
      }
      guestCount = search.getGuestCount();
      roomCount = search.getRoomCount();
    } else if (savedInstanceState != null) {
      checkInDate = (Calendar) savedInstanceState.getSerializable("checkIn");
      checkOutDate = (Calendar) savedInstanceState.getSerializable("checkOut");
      guestCount = savedInstanceState.getInt("guests");
      roomCount = savedInstanceState.getInt("rooms");
    } else {
      // The defaults are today to the next day, two guests and one room.
      checkInDate = CalendarUtils.today();
      checkOutDate = CalendarUtils.tomorrow();
      // One day after check-in.
      checkOutDate.setTime(new Date(checkInDate.getTime().getTime() + 86400000L));
      guestCount = 2;
      roomCount = 1;
    }
  }

  /**
   * Uses the default time zone and locale of Calendar.getInstance.
   */
  private static Calendar calendarFromMillis(long timeInMillis) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeInMillis);
    return calendar;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registering here and unregistering in onStop keeps the pair balanced, so the
    // onEventMainThread handlers only run while the fragment is started.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Replaces the whole form state and updates the views. It needs onCreateView to have run,
   * because the spinners and the location field are used directly, and a count below 1 would give
   * a negative spinner position. Example: 3 guests and 2 rooms select positions 2 and 1.
   */
  public void restoreSearch(String where, long startDate, long endDate,
                            int guestCount, int roomCount) {
    Calendar startCal = Calendar.getInstance();
    Calendar endCal = Calendar.getInstance();
    startCal.setTimeInMillis(startDate);
    endCal.setTimeInMillis(endDate);
    this.checkInDate = startCal;
    this.checkOutDate = endCal;
    this.guestCount = guestCount;
    this.roomCount = roomCount;

    guestSpinner.setSelection(this.guestCount - 1);
    roomSpinner.setSelection(this.roomCount - 1);

    locationView.setText(where);
    // When the fragment has no view, showDates still stores the dates but leaves the tabs
    // untouched.
    showDates(checkInDate, checkOutDate, getView());
  }

  /**
   * Raises the guest count to the room count when there are more rooms than guests. Example: 3
   * rooms and 2 guests set guests to 3 and select spinner position 2, while 1 room and 2 guests
   * leave everything as it is.
   */
  protected void adjustGuestCount() {
    if (roomCount <= guestCount) {
      return;
    }

    guestCount = roomCount;
    guestSpinner.setSelection(guestCount - 1);
  }

  /**
   * btnSubmit may be absent from the layout and is null-checked, while the inline submit button
   * must exist.
   */
  protected void bindSubmitClicks(HipAutoCompleteTextView locationView,
          BaseActivity activity, View btnSubmit, View btnInlineSubmit) {
    // Both submit buttons share one listener.
    SubmitClickListener submitClickListener = new SubmitClickListener(this,
        locationView, activity);

    if (btnSubmit != null) {
      btnSubmit.setOnClickListener(submitClickListener);
    }

    btnInlineSubmit.setOnClickListener(submitClickListener);
  }

  /**
   * With location permission, an empty field gets the my-location label. Without it, the label is
   * removed only if the field holds exactly that label, and other text is never touched.
   */
  private void updateLocationText() {
    boolean hasLocationPermission = locationPermissionHelper.hasPermissions(getContext());
    if (locationView != null) {
      String locationText = locationView.getText().toString();
      if (hasLocationPermission && locationText.isEmpty()) {
        locationView.setText(getString(R.string.label_my_location));
      } else if (!hasLocationPermission &&
              locationText.equals(getString(R.string.label_my_location))) {
        locationView.setText("");
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup rootView,
          Bundle savedInstanceState) {
    final BaseActivity activity = (BaseActivity) getActivity();

    final ViewGroup view = (ViewGroup) inflater.inflate(
        R.layout.fragment_hotels_searchform, rootView, false);

    final View focusDummy = view.findViewById(R.id.focusdummy);
    locationView = (HipAutoCompleteTextView) view.findViewById(R.id.hotel_location);
    // Runs once locationView is assigned and before any saved or intent location is applied below,
    // so a restored text set there replaces the label.
    updateLocationText();

    final LinearLayout startDateTab = (LinearLayout) view.findViewById(R.id.check_in_tab);
    final LinearLayout endDateTab = (LinearLayout) view.findViewById(R.id.end_date_tab);
    guestSpinner = (Spinner) view.findViewById(R.id.guest_count_spinner);
    roomSpinner = (Spinner) view.findViewById(R.id.rooms_count_spinner);
    View btnSubmit = view.findViewById(R.id.btn_hotels_submit);
    View btnInlineSubmit = view.findViewById(R.id.btn_inline_submit);

    // The adapter gets the permission state only once, at creation; onResume updates the field
    // text but not the adapter.
    locationView.setAdapter(new LocationSuggestionAdapter(activity,
        locationPermissionHelper.hasPermissions(getContext())));
    locationView.setAnalyticsEvent("hotelsearchform_fieldselected", "location_city");

    locationView.addTextChangedListener(new LocationTextWatcher(this, focusDummy));

    locationView.setOnItemClickListener(
        new LocationItemClickListener(this, focusDummy, activity));

    locationView.setOnKeyListener(
        new LocationKeyListener(this, focusDummy));

    startDateTab.setOnClickListener(new CheckInTabClickListener(this, startDateTab));
    endDateTab.setOnClickListener(new EndDateTabClickListener(this, endDateTab));

    // Restore the saved location, tagged with its coordinates when they were saved.
    if (savedInstanceState != null) {
      // Double.MIN_VALUE is the default for a missing key, so a location is tagged only when both
      // coordinates were saved. Otherwise only the saved text is restored.
      double lat = savedInstanceState.getDouble("lat", Double.MIN_VALUE);
      double lon = savedInstanceState.getDouble("lon", Double.MIN_VALUE);
      if (lat != Double.MIN_VALUE && lon != Double.MIN_VALUE) {
        String where = savedInstanceState.getString("where");
        locationView.setTag(new HotelLocation(where, lat, lon));
      } else {
        locationView.setText(savedInstanceState.getString("where"));
      }
    } else if (getActivity().getIntent().hasExtra("search")) {
      HotelSearch search = getActivity().getIntent().getParcelableExtra("search");
      if (search.getWhere() != null) {
        locationView.setText(search.getWhere());
      }
    }

    // The dates are null only when the search extra had no check-in time. In that case showDates
    // stores today and tomorrow as the state.
    if (checkInDate != null && checkOutDate != null) {
      showDates(checkInDate, checkOutDate, view);
    } else {
      showDates(CalendarUtils.today(), CalendarUtils.tomorrow(), view);
    }

    // Spinner setup relies on the counts set in onCreate.
    setupGuestSpinner(guestSpinner);
    setupRoomSpinner(roomSpinner);

    bindSubmitClicks(locationView, activity, btnSubmit, btnInlineSubmit);

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // The focus dummy is looked up through the activity, so the fragment's view must already be
    // attached to it.
    getActivity().findViewById(R.id.focusdummy).requestFocus();

    // Set the calendar tab labels.
    CalendarFragment calendarFragment = (CalendarFragment)
        getActivity().getSupportFragmentManager()
            .findFragmentById(R.id.fragment_calendar);
    // The calendar fragment may be absent from the activity, and the labels are set only when it
    // is found.
    if (calendarFragment != null) {
      Resources resources = getResources();
      calendarFragment.setTabLabels(resources.getString(R.string.label_checkin),
          resources.getString(R.string.label_checkout));
    }

    // Reset the dates once they are in the past.
    if (CalendarUtils.today().after(checkInDate) ||
        CalendarUtils.today().after(checkOutDate)) {
      // The dates are reset here through fillDateTab directly, without showDates. Calendar.after
      // returns false for a null argument, so null dates never enter this branch.
      checkInDate = CalendarUtils.today();
      checkOutDate = CalendarUtils.tomorrow();
      FrameLayout checkInTab = (FrameLayout) getView().findViewById(R.id.check_in_date_tab);
      FrameLayout checkOutTab = (FrameLayout) getView().findViewById(R.id.check_out_date_tab);
      fillDateTab(checkInTab, checkInDate);
      fillDateTab(checkOutTab, checkOutDate);
    }

    // The location permission may have changed meanwhile.
    updateLocationText();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // The location view is found through the activity. A tagged location saves its text and
    // coordinates, which onCreateView restores as a tag; an untagged one saves only the typed
    // text.
    TextView locTextView = (TextView) getActivity().findViewById(R.id.hotel_location);
    HotelLocation location = (HotelLocation) locTextView.getTag();
    if (location == null) {
      outState.putString("where", locTextView.getText().toString());
    } else {
      outState.putString("where", location.toString());
      outState.putDouble("lat", location.lat);
      outState.putDouble("lon", location.lon);
    }

    // Calendar is serializable, so the dates go into the bundle whole and onCreate casts them
    // back.
    outState.putSerializable("checkIn", checkInDate);
    outState.putSerializable("checkOut", checkOutDate);
    outState.putInt("guests", guestCount);
    outState.putInt("rooms", roomCount);
  }

  /**
   * The entries come from the guests string array. The initial selection is guestCount minus one,
   * so the default of 2 guests selects position 1. The posted runnable runs on the spinner's
   * message queue after this setup finishes.
   */
  protected void setupGuestSpinner(Spinner spinner) {
    String[] guestSpinnerValues =
        getResources().getStringArray(R.array.guests);
    ArrayAdapter<String> guestAdapter =
        new ArrayAdapter<>(getActivity(),
            R.layout.simple_navy_spinner_item,
            guestSpinnerValues);
    guestAdapter.setDropDownViewResource(R.layout.simple_navy_spinner_dropdown_item);
    spinner.setAdapter(guestAdapter);
    spinner.setSelection(guestCount - 1);
    spinner.post(new GuestSpinnerRunnable(this, spinner));
  }

  /**
   * Follows the same pattern as the guest spinner, using the rooms array and roomCount.
   */
  protected void setupRoomSpinner(Spinner spinner) {
    String[] roomSpinnerValues =
        getResources().getStringArray(R.array.rooms);
    ArrayAdapter<String> roomAdapter =
        new ArrayAdapter<>(getActivity(),
            R.layout.simple_navy_spinner_item,
            roomSpinnerValues);
    roomAdapter.setDropDownViewResource(R.layout.simple_navy_spinner_dropdown_item);
    spinner.setAdapter(roomAdapter);
    spinner.setSelection(roomCount - 1);
    spinner.post(new RoomSpinnerRunnable(this, spinner));
  }

  /**
   * A full range from the calendar replaces both dates.
   */
  public void onEventMainThread(DatesChangedEvent event) {
    showDates(event.getStartDate(), event.getEndDate(), getView());
  }

  /**
   * Only a start date arrives here, so setDates derives check-out as the following day.
   */
  public void onEventMainThread(SegmentDateEvent event) {
    showDates(event.getDate(), null, getView());
  }

  /**
   * Always stores the dates, even without a view. The tabs are cleared and then refilled from the
   * stored fields rather than from the arguments, so a derived check-out is what gets shown.
   */
  protected void showDates(Calendar startDate, Calendar endDate, View view) {
    setDates(startDate, endDate);

    if (view != null) {
      FrameLayout startTab = (FrameLayout) view.findViewById(R.id.check_in_date_tab);
      FrameLayout endTab = (FrameLayout) view.findViewById(R.id.check_out_date_tab);

      resetDateTab(startTab);
      resetDateTab(endTab);
      fillDateTab(startTab, checkInDate);
      fillDateTab(endTab, checkOutDate);
    }
  }

  /**
   * When both are null, the dates become today and tomorrow. When only the end is missing, add is
   * applied to the calendar built by CalendarUtils.fromDate rather than to startDate itself, so a
   * start on day 5 gives a check-out on day 6. Otherwise both arguments are stored as given,
   * including a null start with a non-null end.
   */
  private void setDates(Calendar startDate, Calendar endDate) {
    if (startDate == null && endDate == null) {
      this.checkInDate = CalendarUtils.today();
      this.checkOutDate = CalendarUtils.tomorrow();
    } else if (endDate == null) {
      this.checkInDate = startDate;
      this.checkOutDate = CalendarUtils.fromDate(startDate.getTime());
      this.checkOutDate.add(Calendar.DAY_OF_YEAR, 1);
    } else {
      this.checkInDate = startDate;
      this.checkOutDate = endDate;
    }
  }

  /**
   * Clears the date texts, hides the date block and shows the choose-day label; fillDateTab
   * reverses each of these steps.
   */
  private void resetDateTab(View tab) {
    ((TextView) tab.findViewById(R.id.month)).setText("");
    ((TextView) tab.findViewById(R.id.day_of_month)).setText("");
    ((TextView) tab.findViewById(R.id.day_of_week)).setText("");

    View dateInfo = tab.findViewById(R.id.date_info_view);
    dateInfo.setVisibility(View.INVISIBLE);
    View chooseDayText = tab.findViewById(R.id.choose_day_label);
    chooseDayText.setVisibility(View.VISIBLE);
  }

  private void fillDateTab(FrameLayout tab, Calendar date) {
    String month = CalendarUtils.formatMonth(date);
    String dayOfWeek = CalendarUtils.formatDayOfWeek(date);
    String dayOfMonth = CalendarUtils.formatDayOfMonth(date);
    ((TextView) tab.findViewById(R.id.month)).setText(month);
    ((TextView) tab.findViewById(R.id.day_of_month)).setText(dayOfMonth);
    ((TextView) tab.findViewById(R.id.day_of_week)).setText(dayOfWeek);

    View chooseDayText = tab.findViewById(R.id.choose_day_label);
    chooseDayText.setVisibility(View.INVISIBLE);
    View dateInfo = tab.findViewById(R.id.date_info_view);
    dateInfo.setVisibility(View.VISIBLE);
  }

  /**
   * Starts the calendar picker with the current dates and the tab to open on. It then records
   * which date field was chosen as an analytics event.
   */
  protected void openCalendar(CalendarFragment.TabSelectionType tabSelectionType) {
    CalendarPickerBuilder
        .with((BaseActivity) getActivity())
        .setDates(checkInDate, checkOutDate, tabSelectionType)
        .forHotels()
        .startLabel(R.string.label_checkin)
        .endLabel(R.string.label_checkout)
        .start();

    if (tabSelectionType == CalendarFragment.TabSelectionType.START_DATE_TAB) {
      AnalyticsHelper.Companion.trackEvent("hotelsearchform_fieldselected", "field",
              "checkin_date");
    } else {
      AnalyticsHelper.Companion.trackEvent("hotelsearchform_fieldselected", "field",
              "checkout_date");
    }
  }

}
