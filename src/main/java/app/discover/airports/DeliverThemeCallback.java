/*
 * Action that, when run, passes the presenter's current fare-calendar months value to the consumer
 * given at construction.
 */
package app.discover.airports;

import app.discover.common.callback.Action2;
import app.discover.common.callback.ValueConsumer;

public class DeliverThemeCallback implements Action2 {

  public final FareCalendarPresenter owner;
  public final ValueConsumer callback;

  public DeliverThemeCallback(FareCalendarPresenter owner, ValueConsumer callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onCall() {
    // The consumer must be set when onCall runs, as it is called without a check.
    callback.accept(FareCalendarPresenter.getFareCalendarMonthsData(owner).getValue());
  }
}
