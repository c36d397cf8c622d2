/*
 * Toggles one hotel's favourite state on click by consulting the owning row's adapter. The
 * adapter's favourite map is keyed by hotel id and holds a reservation id. A hit reports a removal
 * with that reservation id, a miss reports an addition, and with no listener set the click does
 * nothing.
 */
package app.hotels.booking;

import android.view.View;

public final class FavoriteClickListener implements View.OnClickListener {
    public final String hotelId;
    public final HotelsAdapter.HotelViewHolder owner;

    @Override
    public final void onClick(View v) {
        if (owner.getAdapter().getFavoriteHotels().containsKey(hotelId)) {
            String reservationId = owner.getAdapter().getFavoriteHotels().get(hotelId);
            HotelListAdapter.FavoriteListener listener = owner.getAdapter().getHotelItemInterface();
            if (listener != null) {
                listener.onFavoriteChanged(hotelId, reservationId, false);
            }
        } else {
            HotelListAdapter.FavoriteListener listener = owner.getAdapter().getHotelItemInterface();
            if (listener != null) {
                listener.onFavoriteAdded(hotelId);
            }
        }
    }

    public FavoriteClickListener(HotelsAdapter.HotelViewHolder owner, String hotelId) {
        this.owner = owner;
        this.hotelId = hotelId;
    }
}
