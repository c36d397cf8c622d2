/*
 * Click action for the no-data status that opens the airport picker from its deals fragment.
 */
package app.discover.deals;

import android.view.View;

public class ChangeAirportClickListener implements View.OnClickListener {
    public final DealsFragment fragment;

    public ChangeAirportClickListener(DealsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showAirportPicker();
    }
}
