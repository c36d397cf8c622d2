/*
 * Click handler that passes its stored saved hotel to the adapter's searchUpcomingWeekend; the
 * clicked view is ignored, and both references are fixed at construction.
 */
package app.hotels.listeners;

import android.view.View;

import com.seltedex.android.hotels.data.SavedHotel;

public final class SavedHotelOpenListener implements View.OnClickListener {
    public final SavedHotel savedHotel;
    public final SavedHotelsPagerAdapter presenter;

    @Override
    public final void onClick(View view) {
        this.presenter.searchUpcomingWeekend(this.savedHotel);
    }

    public SavedHotelOpenListener(SavedHotelsPagerAdapter presenter, SavedHotel savedHotel) {
        this.presenter = presenter;
        this.savedHotel = savedHotel;
    }
}
