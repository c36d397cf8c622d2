/*
 * Forwards each network status value it is given to the controller's setStatus, one call per
 * value, with no filtering or caching.
 */
package app.discover.themes.filters;

import app.discover.common.callback.ValueConsumer;

import com.seltedex.android.Constants;

public class NetworkStatusConsumer implements ValueConsumer<Constants.NetworkStatus> {

   public final DiscoverThemesFragment controller;

   public NetworkStatusConsumer(DiscoverThemesFragment controller) {
      this.controller = controller;
   }

   @Override
   public void accept(Constants.NetworkStatus networkStatus) {
      controller.setStatus(networkStatus);
   }
}
