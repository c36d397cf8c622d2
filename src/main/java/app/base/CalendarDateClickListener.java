package app.base;

import android.view.View;

import com.seltedex.android.ui.CalendarFragment;

/** A listener that selects the start date tab when the clicked date text is tapped. */
public class CalendarDateClickListener implements View.OnClickListener {
  public final CalendarFragment fragment;
  public final View view;

  public CalendarDateClickListener(CalendarFragment fragment, View view) {
    this.fragment = fragment;
    this.view = view;
  }

  /**
   * Passes a null tab type, unlike the posted runnable, which passes its type through.
   */
  @Override
  public void onClick(View v) {
    fragment.applyStartTab(view, null);
  }
}
