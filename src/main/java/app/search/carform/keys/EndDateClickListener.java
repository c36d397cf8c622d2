/*
 * Opens the hotel form's calendar picker on its end date tab when the view is clicked;
 * StartDateClickListener opens the same picker on the start date tab.
 */
package app.search.carform.keys;

import android.view.View;

import com.seltedex.android.search.ui.HotelSearchFormFragment;
import com.seltedex.android.ui.CalendarFragment;

public final class EndDateClickListener implements View.OnClickListener {
    public final HotelSearchFormFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.openCalendarPicker(CalendarFragment.TabSelectionType.END_DATE_TAB);
    }

    public EndDateClickListener(HotelSearchFormFragment hotelSearchFormFragment) {
        this.fragment = hotelSearchFormFragment;
    }
}
