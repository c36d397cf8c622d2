/*
 * Click handler that passes its stored hotel to the adapter's searchUpcomingWeekend and ignores
 * which view was clicked; both references are fixed at construction.
 */
package app.hotels.listeners;

import android.view.View;

import com.seltedex.android.hotels.data.Hotel;

public final class HotelClickListener implements View.OnClickListener {
    public final Hotel hotel;
    public final BookAgainPagerAdapter presenter;

    @Override
    public final void onClick(View view) {
        presenter.searchUpcomingWeekend(hotel);
    }

    public HotelClickListener(BookAgainPagerAdapter presenter, Hotel hotel) {
        this.presenter = presenter;
        this.hotel = hotel;
    }
}
