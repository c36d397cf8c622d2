/*
 * Turns the zero-based spinner position into a one-based guest count on the fragment, so position
 * 0 sets 1 guest and position 3 sets 4. onNothingSelected is left to the base class.
 */
package app.hotels.booking;

import android.view.View;
import android.widget.AdapterView;

import app.util.NoOpItemSelectedListener;

/** Item selection listener that sets the guest count. */
public class SpinnerItemSelectedListener extends NoOpItemSelectedListener {
    public final HotelInfoFragment owner;

    public SpinnerItemSelectedListener(HotelInfoFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        owner.setGuestCount(position + 1);
    }
}
