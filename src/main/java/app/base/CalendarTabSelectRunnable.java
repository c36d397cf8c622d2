/*
 * Posted task that applies the end-date tab when the type is END_DATE_TAB and the start-date tab
 * otherwise, passing along the stored view and type.
 */
package app.base;

import android.view.View;

import com.seltedex.android.ui.CalendarFragment;

/** A runnable that makes sure the calendar picks a tab for selection */
public class CalendarTabSelectRunnable implements Runnable {

  public final CalendarFragment fragment;
  public final CalendarFragment.TabSelectionType type;
  public final View view;

  public CalendarTabSelectRunnable(
      CalendarFragment fragment, CalendarFragment.TabSelectionType type, View view) {
    this.fragment = fragment;
    this.type = type;
    this.view = view;
  }

  @Override
  public void run() {
    // Any other value, including null, falls through to the start tab.
    if (type == CalendarFragment.TabSelectionType.END_DATE_TAB) {
      fragment.applyEndTab(view, type);
    } else {
      fragment.applyStartTab(view, type);
    }
  }
}
