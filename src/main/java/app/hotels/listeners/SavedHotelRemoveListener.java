/*
 * Click handler that calls the adapter's removeFavorite with its stored saved hotel; the clicked
 * view is ignored, and both references are fixed at construction.
 */
package app.hotels.listeners;

import android.view.View;

import com.seltedex.android.hotels.data.SavedHotel;

public final class SavedHotelRemoveListener implements View.OnClickListener {
    public final SavedHotel savedHotel;
    public final SavedHotelsPagerAdapter presenter;

    @Override
    public final void onClick(View view) {
        this.presenter.removeFavorite(this.savedHotel);
    }

    public SavedHotelRemoveListener(SavedHotelsPagerAdapter presenter, SavedHotel savedHotel) {
        this.presenter = presenter;
        this.savedHotel = savedHotel;
    }
}
