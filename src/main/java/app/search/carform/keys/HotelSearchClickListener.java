/*
 * Submits the hotel search when its view is clicked, by calling the form fragment's submit action,
 * with no state of its own.
 */
package app.search.carform.keys;

import android.view.View;

import com.seltedex.android.search.ui.HotelSearchFormFragment;

public final class HotelSearchClickListener implements View.OnClickListener {
    public final HotelSearchFormFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.submitSearch();
    }

    public HotelSearchClickListener(HotelSearchFormFragment hotelSearchFormFragment) {
        this.fragment = hotelSearchFormFragment;
    }
}
