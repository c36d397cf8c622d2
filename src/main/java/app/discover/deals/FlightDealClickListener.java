/*
 * Passes the FlightDeal stored as the clicked view's tag to the presenter's selectDeal; a tag of
 * any other type, or null, fails the instanceof check and the click is ignored.
 */
package app.discover.deals;

import android.view.View;

import com.seltedex.android.flights.data.models.FlightDeal;

public class FlightDealClickListener implements View.OnClickListener {
    public final DealsFragment fragment;

    public FlightDealClickListener(DealsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!(view.getTag() instanceof FlightDeal)) {
            return;
        }

        fragment.presenter.selectDeal((FlightDeal) view.getTag());
    }
}
