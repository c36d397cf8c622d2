/*
 * Click listener whose onClick does nothing, so clicks on its view have no effect.
 */
package app.hotels.booking;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {
    private final HotelMapFragment owner;

    public NoOpClickListener(HotelMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

    }
}
