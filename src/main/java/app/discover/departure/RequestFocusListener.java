/*
 * Focus handler that moves focus to the fragment's where-to field on every focus change of the
 * watched view, gained or lost.
 */
package app.discover.departure;

import android.view.View;

public class RequestFocusListener implements View.OnFocusChangeListener {
    public final DiscoverHomeFragment controller;

    public RequestFocusListener(DiscoverHomeFragment discoverFragment) {
        this.controller = discoverFragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        controller.whereToField.requestFocus();
    }
}
