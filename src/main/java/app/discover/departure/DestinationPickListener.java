/*
 * Receives a picked deal, pops the current screen with the activity's back action, and then opens
 * the destination screen through AirportSearchOwner.applyDestination.
 */
package app.discover.departure;

import app.discover.common.callback.ValueConsumer;
import app.discover.model.DealData;

public class DestinationPickListener implements ValueConsumer<DealData> {
  public final AirportSearchOwner fragment;

  public DestinationPickListener(AirportSearchOwner fragment) { this.fragment = fragment; }


  @Override public void accept(DealData observable) {
    AirportSearchOwner.getHostActivity(fragment).onBackPressed();
    AirportSearchOwner.applyDestination(fragment, observable);
  }
}
