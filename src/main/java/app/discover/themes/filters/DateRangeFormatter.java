/*
 * Shows a dialog with two linked month pickers, each offering the current month and the five after
 * it, and reports the chosen range to a target fragment. onCreateDialog reads an optional saved
 * start and end month from the arguments, binds both pickers and wires the Cancel and Done
 * buttons. As the user scrolls, MonthPickerValueListener writes the picked months into startMonth
 * and endMonth. Those two fields are the state shared by the pickers, the listeners and
 * sendResult. Done calls sendResult, which puts a formatted label and both months into an Intent
 * for the target's onActivityResult.
 */
package app.discover.themes.filters;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import biz.kasual.materialnumberpicker.MaterialNumberPicker;

import app.hotels.booking.CustomTitleDialogBuilder;

import com.seltedex.android.R;
import com.seltedex.android.util.CalendarUtils;

import java.util.Calendar;

public class DateRangeFormatter extends DialogFragment {
   public static int requestCode = 100;
   public static String startMonthKey = "selected_start_month";
   public static String endMonthKey = "selected_end_month";
   public static String monthsKey = "months_string";
   public Calendar startMonth;
   public Calendar endMonth;
   public View pickersView;

   public static Calendar setEndMonth(DateRangeFormatter dialog, Calendar month) {
      return dialog.endMonth = month;
   }

   public static Calendar setStartMonth(DateRangeFormatter dialog, Calendar month) {
      return dialog.startMonth = month;
   }

   @Override
   public void onCancel(DialogInterface dialogInterface) {
      super.onCancel(dialogInterface);
      this.resetPickers();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      this.pickersView = this.getActivity().getLayoutInflater().inflate(R.layout.dialog_month_picker, null);
      Bundle arguments = this.getArguments();
      // Both keys are optional; when they are absent the fields stay null and setupPicker picks
      // default positions.
      this.startMonth = (Calendar)arguments.get(startMonthKey);
      this.endMonth = (Calendar)arguments.get(endMonthKey);
      this.bindPickers(this.pickersView);
      CancelDialogClickListener cancelListener = new CancelDialogClickListener(this);
      MonthPickerDoneListener doneListener = new MonthPickerDoneListener(this);
      CustomTitleDialogBuilder builder = new CustomTitleDialogBuilder(this.getActivity());
      builder.setView(this.pickersView);
      builder.setCancelable(true);
      builder.setNegativeButton(R.string._cancel, cancelListener);
      builder.setPositiveButton(R.string._done, doneListener);
      return builder.create();
   }

   public final void resetPickers() {
      this.bindPickers(this.pickersView);
   }

   public void sendResult() {
      Intent intent = new Intent();
      // formatRange needs both months to be non-null. setupPicker sets both once the pickers are
      // bound.
      intent.putExtra(monthsKey, formatRange(this.startMonth, this.endMonth));
      intent.putExtra(startMonthKey, this.startMonth);
      intent.putExtra(endMonthKey, this.endMonth);
      this.getTargetFragment().onActivityResult(this.getTargetRequestCode(), requestCode, intent);
   }

   public final void bindPickers(View view) {
      this.bindPickerPair((MaterialNumberPicker)view.findViewById(R.id.date1), (MaterialNumberPicker) view.findViewById(R.id.date2));
   }

   public final void bindPickerPair(MaterialNumberPicker startPicker, MaterialNumberPicker endPicker) {
      // The start picker is set up first and stores its month. With no saved range, the end picker
      // then still sees endMonth as null and falls back to its default of two months ahead.
      this.setupPicker(startPicker, endPicker, true);
      this.setupPicker(endPicker, startPicker, false);
   }

   public final void setupPicker(MaterialNumberPicker picker, MaterialNumberPicker otherPicker, boolean isStart) {
      Calendar[] months = new Calendar[6];
      String[] monthNames = new String[6];
      int index = 0;

      // Offer the current month and the five after it
      for(int offset = 0; offset <= 5; ++offset) {
         Calendar month = CalendarUtils.today();
         // Offsets 0..5 give six consecutive months starting from
         // today.
         month.add(Calendar.MONTH, offset);
         months[offset] = month;
         monthNames[offset] = CalendarUtils.getMonthName(month);
      }

      picker.setDisplayedValues(monthNames);
      picker.setMinValue(0);
      picker.setMaxValue(5);
      picker.setWrapSelectorWheel(false);
      picker.setSeparatorColor(0);
      // Without a saved range the end picker starts two months ahead
      if (!isStart) {
         index = 2;
      }

      Calendar start = this.startMonth;
      // Saved positions are used only when both months are set, and each must lie within the six
      // offered months because the result indexes months directly. For example, a start one month
      // ahead and an end three months ahead select indexes 1 and 3.
      if (start != null) {
         Calendar end = this.endMonth;
         if (end != null) {
            index = isStart ? this.indexOfMonth(start) : this.indexOfMonth(end);
         }
      }

      // Writing the chosen month back means both fields are set after binding. With no saved
      // range, start becomes today's month and end becomes the month two ahead.
      Calendar selected = months[index];
      if (isStart) {
         this.startMonth = selected;
      } else {
         this.endMonth = selected;
      }

      picker.setValue(index);
      this.attachValueListener(picker, otherPicker, isStart, months);
   }

   public final void attachValueListener(MaterialNumberPicker picker, MaterialNumberPicker otherPicker, boolean isStart, Calendar[] months) {
      picker.setOnValueChangedListener(new MonthPickerValueListener(this, isStart, otherPicker, months));
   }

   public final int indexOfMonth(Calendar month) {
      // The month count from today is used directly as the picker index.
      return CalendarUtils.monthsBetween(CalendarUtils.today(), month);
   }

   public static String formatRange(Calendar start, Calendar end) {
      StringBuilder builder = new StringBuilder();
      // Only the month field is compared. A range inside one month gives a single short name;
      // otherwise the two short names are joined by a hyphen.
      if (end.get(Calendar.MONTH) == start.get(Calendar.MONTH)) {
         builder.append(CalendarUtils.getShortMonth(end));
      } else {
         builder.append(CalendarUtils.getShortMonth(start));
         builder.append("-");
         builder.append(CalendarUtils.getShortMonth(end));
      }

      return builder.toString();
   }
}
