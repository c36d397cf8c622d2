/*
 * On click, resets the picker activity's calendar fragment, gives the clear button the
 * unselected-tab colour and turns off its clickability.
 */
package calendar.picker;

import android.view.View;

import com.seltedex.android.R;
import com.seltedex.android.calendars.CalendarPickerActivity;

public class ClearDatesClickListener implements View.OnClickListener {
    public final CalendarPickerActivity activity;

    public ClearDatesClickListener(CalendarPickerActivity calendarPickerActivity) {
        this.activity = calendarPickerActivity;
    }

    @Override
    public void onClick(View view) {
        CalendarPickerActivity.getCalendarFragment(this.activity).resetCalendar();
        CalendarPickerActivity.getClearButton(this.activity).setTextColor(this.activity.getResources().getColor(R.color.whiteMaterialUnselectedTabColor));
        // Clearing works once; later taps do nothing until the button is made clickable again.
        CalendarPickerActivity.getClearButton(this.activity).setClickable(false);
    }
}
