/*
 * Action that, when run, passes the presenter's flight search, its context as a BaseActivity and
 * its nonstop-only flag to DalneLixManager.setTracked.
 */
package app.discover.airports;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.flights.data.models.FlightSearch;

import app.discover.common.callback.Action2;
import app.discover.cache.DalneLixManager;

public class FlightSearchCallback implements Action2 {
  public final FareCalendarPresenter owner;

  public FlightSearchCallback(FareCalendarPresenter owner) {
    this.owner = owner;
  }

  @Override
  public void onCall() {
    // The context must be a BaseActivity and the nonstop value non-null, since it is cast and
    // unboxed here.
    DalneLixManager.setTracked(FareCalendarPresenter.getFlightSearchData(owner).getValue(), (BaseActivity) FareCalendarPresenter.getContext(owner), FareCalendarPresenter.getNonstopOnlyData(owner).getValue().booleanValue());
  }
}
