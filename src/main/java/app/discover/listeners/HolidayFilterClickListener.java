package app.discover.listeners;

import android.view.View;

import com.seltedex.android.discover.views.DiscoverHolidayFilter;

/**
 * Class to handle click events on the buttons for the holidays
 */
public class HolidayFilterClickListener implements View.OnClickListener {
  public final DiscoverHolidayFilter filter;

  public HolidayFilterClickListener(DiscoverHolidayFilter filter) {
    this.filter = filter;
  }

  @Override
  public void onClick(View v) {
    // Delegates to the filter so it can update which holiday child is selected.
    DiscoverHolidayFilter.selectHoliday(filter, v);
  }
}
