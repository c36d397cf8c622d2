/*
 * Flips the business-trip switch of the hotel search form when its view is clicked, reading and
 * writing the switch found through the fragment's cached view lookup.
 */
package app.search.carform.keys;

import android.view.View;
import android.widget.Switch;

import app.ViewIds;

import com.seltedex.android.search.ui.HotelSearchFormFragment;

import kotlin.jvm.internal.Intrinsics;

public final class BusinessTripToggleListener implements View.OnClickListener {
    public final HotelSearchFormFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Switch business_trip_switch = (Switch) this.fragment.findCachedView(ViewIds.business_trip_switch);
        Intrinsics.checkExpressionValueIsNotNull(business_trip_switch, "business_trip_switch");
        Switch business_trip_switch2 = (Switch) this.fragment.findCachedView(ViewIds.business_trip_switch);
        Intrinsics.checkExpressionValueIsNotNull(business_trip_switch2, "business_trip_switch");
        // The new state is the opposite of the current one, so it always changes, and any
        // checked-change listener on the switch is notified, such as HotelCheckedChangeListener
        // when attached.
        business_trip_switch.setChecked(!business_trip_switch2.isChecked());
    }

    public BusinessTripToggleListener(HotelSearchFormFragment hotelSearchFormFragment) {
        this.fragment = hotelSearchFormFragment;
    }
}
