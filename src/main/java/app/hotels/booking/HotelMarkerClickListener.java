/*
 * Click handler that passes the owner's currently selected hotel, as its base hotel, to the
 * owner's results fragment.
 */
package app.hotels.booking;

import android.view.View;

public class HotelMarkerClickListener implements View.OnClickListener {

    private final HotelMapFragment owner;

    public HotelMarkerClickListener(HotelMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.resultsFragment
                .onHotelSelected(owner.selectedHotel.getBaseHotel());
    }

}
