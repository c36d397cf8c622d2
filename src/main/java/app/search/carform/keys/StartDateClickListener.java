package app.search.carform.keys;

import android.view.View;

import com.seltedex.android.search.ui.HotelSearchFormFragment;
import com.seltedex.android.ui.CalendarFragment;

/**
 * Opens the calendar picker with the start-date tab selected.
 */
public final class StartDateClickListener implements View.OnClickListener {
    public final HotelSearchFormFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.openCalendarPicker(CalendarFragment.TabSelectionType.START_DATE_TAB);
    }

    public StartDateClickListener(HotelSearchFormFragment hotelSearchFormFragment) {
        this.fragment = hotelSearchFormFragment;
    }
}
