package app.discover.listeners;

import com.seltedex.android.discover.views.DiscoverHolidayFilter;

import app.discover.model.HolidayList;
import app.discover.common.callback.ValueConsumer;

/**
 * Callback to initialize the filter view with the returned holidays
 */
public class HolidayFilterCallback implements ValueConsumer<HolidayList> {
  /**
   * Filter view that receives the holidays returned by the model.
   */
  public final DiscoverHolidayFilter filter;

  /**
   * @param filter to update with the returned holidays
   */
  public HolidayFilterCallback(DiscoverHolidayFilter filter) {
    this.filter = filter;
  }

  @Override
  public void accept(HolidayList holidays) {
    // Hands the returned holidays to the filter to build its buttons.
    DiscoverHolidayFilter.showHolidays(filter, holidays);
  }
}
