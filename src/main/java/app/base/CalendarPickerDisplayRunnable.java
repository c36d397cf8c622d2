/*
 * Wraps a CalendarPickerView call in a Runnable so it can be posted to run later, and holds the
 * owning calendar fragment alongside the picker.
 */
package app.base;

import com.seltedex.android.ui.CalendarFragment;
import com.squareup.timessquare.CalendarPickerView;

/** A posted task that updates the calendar picker view. */
public class CalendarPickerDisplayRunnable implements Runnable {

  public final CalendarFragment fragment;
  public final CalendarPickerView picker;

  public CalendarPickerDisplayRunnable(CalendarFragment fragment, CalendarPickerView picker) {
    this.fragment = fragment;
    this.picker = picker;
  }

  @Override
  public void run() {
    picker.d();
  }
}
