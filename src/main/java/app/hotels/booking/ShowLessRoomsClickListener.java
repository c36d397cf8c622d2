/*
 * Collapses the expanded room list back to its default view: it scrolls the booking overview to
 * the top, asks RoomSelectionFragment.populateRooms to rebuild the rows and records a show-less
 * event.
 */
package app.hotels.booking;

import android.view.View;

import com.seltedex.android.R;
import com.seltedex.android.hotels.data.InAppBookingData;
import com.seltedex.android.hotels.ui.BookActivity;
import com.seltedex.android.metrics.newrelic.NREvents;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

/** Click listener for the "Hide additional rooms" row. */
public class ShowLessRoomsClickListener implements View.OnClickListener {

  public final RoomSelectionFragment roomSelection;
  public final BookActivity activity;
  public final com.seltedex.android.hotels.data.InAppBookingData bookingData;

  public ShowLessRoomsClickListener(
      RoomSelectionFragment roomSelection,
      BookActivity activity,
      com.seltedex.android.hotels.data.InAppBookingData bookingData) {
    this.roomSelection = roomSelection;
    this.activity = activity;
    this.bookingData = bookingData;
  }

  @Override
  public void onClick(View v) {
    // Scroll back to the top before collapsing the list
    roomSelection.getActivity().findViewById(R.id.fragment_hotels_bookoverview).scrollTo(0, 0);
    // populateRooms works on its own roomContainer and never reads the view argument, so null is
    // passed. The rebuilt list again follows the selected room index.
    roomSelection.populateRooms(activity, null, bookingData);
    NewRelicHelper.Companion.recordEvent(NREvents.ACTION_SHOW_LESS_ROOM_OPTION_TAPPED);
  }
}
