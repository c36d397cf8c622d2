/*
 * Stores each checked-state change of its compound button in the hotel search form as the
 * business-trip flag, true when checked, including changes made in code.
 */
package app.search.carform.keys;

import android.widget.CompoundButton;

import com.seltedex.android.search.ui.HotelSearchFormFragment;

public final class HotelCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final HotelSearchFormFragment fragment;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.fragment.setBusinessTrip(isChecked);
    }

    public HotelCheckedChangeListener(HotelSearchFormFragment hotelSearchFormFragment) {
        this.fragment = hotelSearchFormFragment;
    }
}
