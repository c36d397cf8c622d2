/*
 * Action that, when run, reads the presenter's nonstop-only value and passes it to a consumer;
 * with a null consumer it does nothing.
 */
package app.discover.airports;

import app.discover.common.callback.Action2;
import app.discover.common.callback.ValueConsumer;

public class DeliverFavoritesCallback implements Action2 {

  public final FareCalendarPresenter owner;
  public final ValueConsumer callback;

  public DeliverFavoritesCallback(FareCalendarPresenter owner, ValueConsumer callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onCall() {
    if (callback != null) {
      // Read fresh on each call.
      callback.accept(FareCalendarPresenter.getNonstopOnlyData(owner).getValue());
    }
  }
}
