/*
 * Click handler that submits the calendar fragment's current selection when the view is clicked.
 */
package app.base;

import android.view.View;

import com.seltedex.android.ui.CalendarFragment;

public class CalendarResetClickListener implements View.OnClickListener {
  public final CalendarFragment fragment;

  public CalendarResetClickListener(CalendarFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.submitSelection();
  }
}
