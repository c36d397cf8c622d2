/*
 * On click, books the info pane's current hotel through its results fragment by passing the base
 * hotel; nothing happens if either the results fragment or the hotel is missing.
 */
package app.hotels.booking;

import android.view.View;

public class BookNowClickListener implements View.OnClickListener {
    public final HotelInfoPaneFragment owner;

    public BookNowClickListener(HotelInfoPaneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (HotelInfoPaneFragment.getResultsFragment(owner) != null && HotelInfoPaneFragment.getHotel(owner) != null) {
            HotelInfoPaneFragment.getResultsFragment(owner).bookHotel(HotelInfoPaneFragment.getHotel(owner).getBaseHotel());
        }
    }
}
