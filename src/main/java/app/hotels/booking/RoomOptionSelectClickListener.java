/*
 * Selects one room by passing its index to BookActivity.selectRoom on click; the index is fixed at
 * construction.
 */
package app.hotels.booking;

import android.view.View;

import com.seltedex.android.hotels.ui.BookActivity;

/** Click listener for selecting (checking) a room option. */
public class RoomOptionSelectClickListener implements View.OnClickListener {

  public final RoomTypesFragment hostFragment;
  public final BookActivity activity;
  public final int roomIndex;

  public RoomOptionSelectClickListener(RoomTypesFragment hostFragment, BookActivity activity, int roomIndex) {
    this.hostFragment = hostFragment;
    this.activity = activity;
    this.roomIndex = roomIndex;
  }

  @Override
  public void onClick(View v) {
    activity.selectRoom(roomIndex);
  }

}
