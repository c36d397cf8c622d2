/*
 * Focus handler that starts the fragment's where-to opening animation when the watched view gains
 * focus; losing focus does nothing.
 */
package app.discover.departure;

import android.view.View;

public class FocusShowListener implements View.OnFocusChangeListener {
    public final DiscoverHomeFragment controller;

    public FocusShowListener(DiscoverHomeFragment discoverFragment) {
        this.controller = discoverFragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            controller.animateWhereToOpen();
        }
    }
}
