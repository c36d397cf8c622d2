/*
 * Action that, when run, passes the presenter's current flights-status value to the consumer given
 * at construction.
 */
package app.discover.airports;

import app.discover.common.callback.Action2;
import app.discover.common.callback.ValueConsumer;

public class DeliverStatusCallback implements Action2 {

  public final FareCalendarPresenter owner;
  public final ValueConsumer callback;

  public DeliverStatusCallback(FareCalendarPresenter owner, ValueConsumer callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onCall() {
    // The consumer must be non-null here, as no guard precedes the call.
    callback.accept(FareCalendarPresenter.getFlightsStatusData(owner).getValue());
  }
}
