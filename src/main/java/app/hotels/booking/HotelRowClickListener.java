/*
 * Row click handler that reports a hotel selection to the adapter's listener, if one is set. It
 * first calls onHotelSelectedAt with the hotel currently bound in the row's data binding and the
 * fixed index. Then, when ScreenUtils.isSw720dp is false, it also calls onHotelSelected with the
 * hotel captured at construction.
 */
package app.hotels.booking;

import android.view.View;

import com.seltedex.android.hotels.data.HotelV4;
import app.databinding.HotelRowBinding;
import app.util.ScreenUtils;

public final class HotelRowClickListener implements View.OnClickListener {
    public final HotelsAdapter presenter;
    public final HotelsAdapter.HotelViewHolder listener;
    public final int index;
    public final HotelV4 hotel;

    @Override
    public final void onClick(View view) {
        HotelsAdapter.HotelClickListener clickListener = this.presenter.getListener();
        if (clickListener != null) {
            HotelsAdapter.HotelViewHolder holder = this.listener;
            HotelRowBinding binding = holder != null ? holder.getStayItemBinding() : null;
            // The hotel is read from the binding at click time, so the callback follows what the
            // row now shows. A missing holder, binding or hotel yields a new empty HotelV4
            // instead.
            HotelV4 boundHotel = binding != null ? binding.getHotel() : null;
            // Fall back to an empty hotel when the row has none bound.
            if (boundHotel == null) {
                boundHotel = new HotelV4();
            }
            clickListener.onHotelSelectedAt(boundHotel, this.index);
        }
        // On sw720dp screens only the indexed callback fires; on other screens one click triggers
        // both callbacks.
        if (!ScreenUtils.isSw720dp()) {
            HotelsAdapter.HotelClickListener hotelClickListener = this.presenter.getListener();
            if (hotelClickListener != null) {
                hotelClickListener.onHotelSelected(this.hotel);
            }
        }
    }

    public HotelRowClickListener(HotelsAdapter hotelsAdapter, HotelsAdapter.HotelViewHolder holder, int i, HotelV4 hotelV4) {
        presenter = hotelsAdapter;
        listener = holder;
        index = i;
        hotel = hotelV4;
    }
}
