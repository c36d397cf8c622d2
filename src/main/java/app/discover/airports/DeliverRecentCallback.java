/*
 * Action that, when run, passes the presenter's current fare-calendar status value to a consumer,
 * or does nothing if the consumer is null.
 */
package app.discover.airports;

import app.discover.common.callback.Action2;
import app.discover.common.callback.ValueConsumer;

public class DeliverRecentCallback implements Action2 {

  public final FareCalendarPresenter owner;
  public final ValueConsumer callback;

  public DeliverRecentCallback(FareCalendarPresenter owner, ValueConsumer callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onCall() {
    if (callback != null) {
      // Read fresh on each call.
      callback.accept(FareCalendarPresenter.getFareCalendarStatusData(owner).getValue());
    }
  }
}
