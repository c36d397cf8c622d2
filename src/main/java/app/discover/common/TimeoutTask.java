/*
 * Runs when the location timeout fires. It disconnects the provider, then tells the provider's
 * listener the search timed out.
 */
package app.discover.common;

public class TimeoutTask implements Runnable {
  public final LocationProvider locator;

  public TimeoutTask(LocationProvider locator) {
    this.locator = locator;
  }

  @Override
  public void run() {
    locator.disconnect();
    LocationProvider.getListener(locator).onTimeout();
  }
}
