/*
 * Opens the details of one room by passing its index to BookActivity.showRoomDetails on click; the
 * index is fixed at construction.
 */
package app.hotels.booking;

import android.view.View;

import com.seltedex.android.hotels.ui.BookActivity;

/** Click listener for the "Details" row for a room option. */
public class RoomDetailsClickListener implements View.OnClickListener {

  public final RoomTypesFragment hostFragment;
  public final BookActivity activity;
  public final int roomIndex;

  public RoomDetailsClickListener(RoomTypesFragment hostFragment, BookActivity activity, int roomIndex) {
    this.hostFragment = hostFragment;
    this.activity = activity;
    this.roomIndex = roomIndex;
  }

  @Override
  public void onClick(View v) {
    activity.showRoomDetails(roomIndex);
  }

}
