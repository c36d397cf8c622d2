/*
 * Expands the room list by replacing the container's rows with one row for every option, followed
 * by a show-less row, and records a show-more event.
 */
package app.hotels.booking;

import android.view.View;
import android.view.ViewGroup;

import com.seltedex.android.hotels.data.InAppBookingData;
import com.seltedex.android.hotels.ui.BookActivity;
import com.seltedex.android.metrics.newrelic.NREvents;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

/** Click listener for the "[...] more rooms" row. */
public class ShowMoreRoomsClickListener implements View.OnClickListener {

  public final RoomSelectionFragment roomSelection;
  public final ViewGroup roomContainer;
  public final com.seltedex.android.hotels.data.InAppBookingData bookingData;
  public final BookActivity activity;

  public ShowMoreRoomsClickListener(
      RoomSelectionFragment roomSelection, ViewGroup roomContainer,
      com.seltedex.android.hotels.data.InAppBookingData bookingData, BookActivity activity) {
    this.roomSelection = roomSelection;
    this.roomContainer = roomContainer;
    this.bookingData = bookingData;
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // The container is cleared first so the earlier rows and the show-more row are not left beside
    // the full list. Here the selected index does not limit the rows; it only decides which
    // checkbox is ticked.
    roomContainer.removeAllViews();

    for (int i = 0; i < bookingData.getOptions().size(); i++) {
      roomContainer.addView(roomSelection.createRoomOptionRow(activity, roomContainer, i, bookingData));
    }
    roomContainer.addView(roomSelection.createShowLessRow(activity, roomContainer, bookingData));
    NewRelicHelper.Companion.recordEvent(NREvents.ACTION_SHOW_MORE_ROOM_OPTION_TAPPED);
  }
}
