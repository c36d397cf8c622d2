/*
 * Captures a picker view and a position so that the call to setSelection can be handed off as a
 * Runnable and run later. Both values are fixed at construction.
 */
package app.calendar2;

import com.squareup.timessquare.CalendarPickerView;

public class SetSelectionTask implements Runnable {
    public final CalendarPickerView view;
    public final int position;

    public SetSelectionTask(CalendarPickerView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public void run() {
        view.setSelection(position);
    }
}
