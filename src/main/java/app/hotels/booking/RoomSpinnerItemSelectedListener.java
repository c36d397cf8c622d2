/*
 * Turns the room spinner's selected position into the room count of HotelInfoFragment. Only
 * selection is handled here; the other callback comes from NoOpItemSelectedListener.
 */
package app.hotels.booking;

import android.view.View;
import android.widget.AdapterView;

import app.util.NoOpItemSelectedListener;

/** Item selection listener that sets the room count. */
public class RoomSpinnerItemSelectedListener extends NoOpItemSelectedListener {
    public final HotelInfoFragment owner;

    public RoomSpinnerItemSelectedListener(HotelInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions are 0-based, so position 0 means 1 room.
        owner.setRoomCount(position + 1);
    }
}
