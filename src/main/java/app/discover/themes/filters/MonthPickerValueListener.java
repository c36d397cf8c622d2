/*
 * Keeps the two month pickers of DateRangeFormatter ordered so the start never lies after the end.
 * It also copies each picked month from the calendars array into the dialog's fields.
 */
package app.discover.themes.filters;

import android.widget.NumberPicker;

import biz.kasual.materialnumberpicker.MaterialNumberPicker;

import java.util.Calendar;

public class MonthPickerValueListener implements NumberPicker.OnValueChangeListener {
   public final DateRangeFormatter monthPickerDialog;
   public final boolean isStart;
   public final MaterialNumberPicker otherPicker;
   public final Calendar[] calendars;

   public MonthPickerValueListener(DateRangeFormatter monthPickerDialog, boolean isStart, MaterialNumberPicker otherPicker, Calendar[] calendars) {
      this.monthPickerDialog = monthPickerDialog;
      this.isStart = isStart;
      this.otherPicker = otherPicker;
      this.calendars = calendars;
   }

   @Override
   public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
      if (this.isStart) {
         // Keep the end month from falling before the start month
         if (this.otherPicker.getValue() < newValue) {
            this.otherPicker.setValue(newValue);
            // NumberPicker.setValue does not fire the change listener, so the dialog's month has
            // to be updated here directly.
            DateRangeFormatter.setEndMonth(this.monthPickerDialog, this.calendars[newValue]);
         }

         DateRangeFormatter.setStartMonth(this.monthPickerDialog, this.calendars[newValue]);
      } else {
         // Keep the start month from falling after the end month
         if (this.otherPicker.getValue() > newValue) {
            this.otherPicker.setValue(newValue);
            DateRangeFormatter.setStartMonth(this.monthPickerDialog, this.calendars[newValue]);
         }

         DateRangeFormatter.setEndMonth(this.monthPickerDialog, this.calendars[newValue]);
      }

   }
}
