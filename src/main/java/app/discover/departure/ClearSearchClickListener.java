/*
 * Click handler that asks the held DiscoverHomeFragment's airport presenter to dismiss; the
 * clicked view is ignored.
 */
package app.discover.departure;

import android.view.View;

public class ClearSearchClickListener implements View.OnClickListener {
    public final DiscoverHomeFragment controller;

    public ClearSearchClickListener(DiscoverHomeFragment discoverFragment) {
        this.controller = discoverFragment;
    }

    @Override
    public void onClick(View v) {
        controller.airportPresenter.dismiss();
    }
}
