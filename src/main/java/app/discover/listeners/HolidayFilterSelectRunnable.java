/*
 * When run, marks the stored view as selected; the filter reference is kept alongside it.
 */
package app.discover.listeners;

import android.view.View;

import com.seltedex.android.discover.views.DiscoverHolidayFilter;

/**
 * Runnable that marks a holiday view as selected.
 */
public class HolidayFilterSelectRunnable implements Runnable {
  public final DiscoverHolidayFilter filter;
  public final View view;

  public HolidayFilterSelectRunnable(DiscoverHolidayFilter filter, View view) {
    this.filter = filter;
    this.view = view;
  }

  @Override
  public void run() {
    view.setSelected(true);
  }
}
