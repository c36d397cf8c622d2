/*
 * Click handler for one room row that selects the room at its fixed index through the booking
 * activity. Unlike the checkbox listener, it calls selectRoom even when that room is already
 * selected.
 */
package app.hotels.booking;

import android.view.View;

import com.seltedex.android.hotels.ui.BookActivity;

public class BookRoomClickListener implements View.OnClickListener {

    public final RoomSelectionFragment presenter;
    public final BookActivity activity;
    public final int index;

    public BookRoomClickListener(RoomSelectionFragment presenter, BookActivity activity, int index) {
        this.presenter = presenter;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        activity.selectRoom(index);
    }
}
