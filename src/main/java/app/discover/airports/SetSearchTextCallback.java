/*
 * Action that, when run, loads destination details for the presenter's current search text, which
 * is read at call time rather than at construction.
 */
package app.discover.airports;

import app.discover.common.callback.Action2;

public class SetSearchTextCallback implements Action2 {
  public final FareCalendarPresenter owner;

  public SetSearchTextCallback(FareCalendarPresenter owner) {
    this.owner = owner;
  }

  @Override
  public void onCall() {
    FareCalendarPresenter.loadDestinationDetails(owner, FareCalendarPresenter.getSearchTextData(owner).getValue());
  }
}
