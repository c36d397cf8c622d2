/*
 * Passes the FlightResult stored as the clicked view's tag to the presenter's showFlightResult; a
 * tag of any other type, or null, fails the instanceof check and the click is ignored.
 */
package app.discover.deals;

import android.view.View;

import com.seltedex.android.flights.data.models.FlightResult;

public class FlightResultClickListener implements View.OnClickListener {

    public final DealsFragment fragment;

    public FlightResultClickListener(DealsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!(view.getTag() instanceof FlightResult)) {
            return;
        }

        fragment.presenter.showFlightResult((FlightResult)view.getTag());
    }
}
