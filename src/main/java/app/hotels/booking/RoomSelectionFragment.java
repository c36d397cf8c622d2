/*
 * Shows the current booking data's room options as rows of a container, each with room type,
 * nightly price, bed type, refund terms, a free-wifi marker and a selection checkbox. onCreateView
 * inflates the layout, stores roomContainer and calls populateRooms. That method shows two rows or
 * only the selected one, followed by a show-more row when there are more than two options.
 * ShowMoreRoomsClickListener and ShowLessRoomsClickListener rebuild the same container by calling
 * back into this class. The selection itself lives in BookActivity and is read through
 * getSelectedRoomIndex.
 */
package app.hotels.booking;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.hotels.data.InAppBookingData;
import com.seltedex.android.hotels.data.InAppBookingOption;
import com.seltedex.android.hotels.ui.BookActivity;

import app.analytics.events.EventProperties;
import app.analytics.events.AnalyticsHelper;

import com.google.common.base.Strings;

/**
 * Provides the booking room options selection
 */
public final class RoomSelectionFragment extends Fragment implements BookActivity.BookActivityListener {

  /**
   * Options beyond this count make populateRooms add the show-more row.
   */
  public final int maxVisibleRooms = 2;
  public ViewGroup roomContainer = null;

  /**
   * Tracks the page view when the fragment is first created.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A restored fragment gets a non-null bundle, so the page view is tracked once and not again
    // after recreation such as rotation.
    if (savedInstanceState == null) {
      AnalyticsHelper.Companion.trackEvent("hotels_inappbookingoptions", (EventProperties) null);
    }
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    final BookActivity activity = (BookActivity) getActivity();
    ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_hotel_room_selection, container, false);
    ((BaseActivity) getActivity()).getToolbar().setNavigationOnClickListener(new BookBackClickListener(RoomSelectionFragment.this, activity));
    // roomContainer must be set before populateRooms, which does nothing while it is null.
    roomContainer = v.findViewById(R.id.roomtypes);
    populateRooms(activity, v, BookActivity.getBookingData());
    return v;
  }

  /**
   * Fills the container with room rows. If a room other than the first two is selected,
   * only that room is shown; otherwise up to two rooms are shown.
   */
  public void populateRooms(BookActivity activity, View view, InAppBookingData bookingData) {
    if (bookingData != null && roomContainer != null) {
      roomContainer.removeAllViews();
      int optionCount = bookingData.getOptions().size();
      // Example: with 5 options and room 0 selected, collapse is true and roomLimit is 2, so rows
      // 0 and 1 are added and the show-more row reads 3. With room 3 selected, only row 3 is added
      // and the show-more row reads 4.
      boolean collapse = optionCount > maxVisibleRooms;
      int roomLimit = collapse ? maxVisibleRooms : optionCount;
      int currentRoom = activity.getSelectedRoomIndex();
      if (currentRoom != 0 && currentRoom != 1) {
        roomContainer.addView(createRoomOptionRow(activity, roomContainer, currentRoom, bookingData));
      } else {
        // After removeAllViews the child count is 0, so position starts at room 0 and the loop
        // stops once roomLimit rows exist.
        int position = roomContainer.getChildCount();
        while (roomContainer.getChildCount() < roomLimit) {
          roomContainer.addView(createRoomOptionRow(activity, roomContainer, position, bookingData));
          position++;
        }
      }
      if (collapse) {
        roomContainer.addView(createShowMoreRow(activity, roomContainer, bookingData));
      }
    }
  }

  /** Builds the "[...] more rooms" row. */
  public View createShowMoreRow(
      final BookActivity activity, final ViewGroup container, final com.seltedex.android.hotels.data.InAppBookingData bookingData) {
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.stub_hotel_options_expand_row, container, false);
    ((TextView) view.findViewById(R.id.item_type_label)).setText(" more rooms");
    // The hidden count is taken before this row is added, so it is the number of options minus the
    // room rows already in the container.
    int hidden = bookingData.getOptions().size() - container.getChildCount();
    ((TextView) view.findViewById(R.id.show_more_booking_options_num)).setText(String.valueOf(hidden));
    view.setOnClickListener(new ShowMoreRoomsClickListener(this, container, bookingData, activity));
    return view;
  }

  /** Builds the "Hide additional rooms" row. */
  public View createShowLessRow(
      final BookActivity activity, final ViewGroup container, final InAppBookingData bookingData) {
    View view = LayoutInflater.from(activity).inflate(R.layout.stub_hotel_options_collapse_row, container, false);
    ((TextView) view.findViewById(R.id.hide_other_results_label)).setText("Hide additional rooms");
    // Clicking the row goes back to populateRooms through ShowLessRoomsClickListener, which
    // collapses the list again.
    view.setOnClickListener(new ShowLessRoomsClickListener(this, activity, bookingData));
    return view;
  }

  /** Builds a row for a room option. */
  public View createRoomOptionRow(
      BookActivity activity, ViewGroup container, int roomIndex, InAppBookingData bookingData) {
    LayoutInflater inflater = LayoutInflater.from(activity);
    InAppBookingOption option = bookingData.getOptions().get(roomIndex);
    ViewGroup rowView = (ViewGroup) inflater.inflate(R.layout.row_hotel_room_option, container, false);
    View expandedView = rowView.findViewById(R.id.content_container);
    ((TextView) rowView.findViewById(R.id.room_type_name)).setText(Html.fromHtml(option.getRoomType()));
    ((TextView) rowView.findViewById(R.id.price)).setText(option.getAverageNightlyRate().getFormattedNoDecimal());
    String bedType = option.getBedType();
    // A null or empty bed type hides the description line instead of leaving it blank.
    if (!Strings.isNullOrEmpty(bedType)) {
      ((TextView) rowView.findViewById(R.id.room_type_desc)).setText(Html.fromHtml(bedType));
    } else {
      rowView.findViewById(R.id.room_type_desc).setVisibility(View.GONE);
    }
    // Refundable rooms show "until <date>" only when the expiration date is non-empty.
    // Non-refundable rooms get the non-refundable text in red and no "until" line.
    if (option.isRefundable()) {
      TextView refundUntilRow = (TextView) rowView.findViewById(R.id.refundable_until);
      String expirationDate = option.getExpirationDate();
      if (expirationDate != null && !expirationDate.isEmpty()) {
        refundUntilRow.setText("until " + option.getExpirationDate());
      } else {
        refundUntilRow.setVisibility(View.GONE);
      }
    } else {
      TextView refundable = (TextView) rowView.findViewById(R.id.refundable);
      refundable.setText(getString(R.string._non_refundable));
      refundable.setTextColor(activity.getResources().getColor(R.color.hipRed));
      ((TextView) rowView.findViewById(R.id.refundable_until)).setVisibility(View.GONE);
    }
    if (option.hasSpecificAddedValue("free wifi")) {
      rowView.findViewById(R.id.hotel_room_option_free_wifi).setVisibility(View.VISIBLE);
    }

    // Set the check box
    CheckBox checkbox = rowView.findViewById(R.id.hotel_room_selection_checkbox);
    // The checkbox is checked before its change listener is attached, so this initial check does
    // not trigger BookCheckedListener.
    if (activity.getSelectedRoomIndex() == roomIndex) checkbox.setChecked(true);

    checkbox.setOnCheckedChangeListener(new BookCheckedListener(RoomSelectionFragment.this, activity, roomIndex, checkbox));
    // Each of the three listeners is given this row's roomIndex, so events on the row refer back
    // to the same option.
    expandedView.setOnClickListener(new BookRoomClickListener(RoomSelectionFragment.this, activity, roomIndex));
    rowView.findViewById(R.id.view_details).setOnClickListener(new BookOptionClickListener(RoomSelectionFragment.this, activity, roomIndex));
    return rowView;
  }

}
