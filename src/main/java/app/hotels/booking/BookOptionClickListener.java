/*
 * Click handler tied to one room row by an index fixed at construction. A tap asks the booking
 * activity to show the details for that room.
 */
package app.hotels.booking;

import android.view.View;

import com.seltedex.android.hotels.ui.BookActivity;

public class BookOptionClickListener implements View.OnClickListener {
    public final RoomSelectionFragment presenter;
    public final BookActivity activity;
    public final int index;

    public BookOptionClickListener(RoomSelectionFragment presenter, BookActivity activity, int index) {
        this.presenter = presenter;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        activity.showRoomDetails(index);
    }
}
