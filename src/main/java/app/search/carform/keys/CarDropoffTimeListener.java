/*
 * Forwards each change of the drop-off time picker, as hour of day 0–23 and minute, to the car
 * search form.
 */
package app.search.carform.keys;

import android.widget.TimePicker;

import com.seltedex.android.search.ui.CarSearchFormFragment;

public final class CarDropoffTimeListener implements TimePicker.OnTimeChangedListener {
    public final CarSearchFormFragment fragment;

    @Override // android.widget.TimePicker.OnTimeChangedListener
    public final void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
        // This is the same call CarPickupTimeListener makes; it carries no pickup or drop-off
        // flag, so the fragment's own state decides which time changes.
        this.fragment.updateSelectedTime(hourOfDay, minute);
    }

    public CarDropoffTimeListener(CarSearchFormFragment carSearchFormFragment) {
        this.fragment = carSearchFormFragment;
    }
}
