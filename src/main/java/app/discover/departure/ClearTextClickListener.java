/*
 * Click handler that asks the held DiscoverHomeFragment to open the change-airport fragment; the
 * clicked view itself is ignored.
 */
package app.discover.departure;

import android.view.View;

public class ClearTextClickListener implements View.OnClickListener {
    public final DiscoverHomeFragment controller;

    public ClearTextClickListener(DiscoverHomeFragment discoverFragment) {
        this.controller = discoverFragment;
    }

    @Override
    public void onClick(View v) {
        controller.openChangeAirportFragment();
    }
}
