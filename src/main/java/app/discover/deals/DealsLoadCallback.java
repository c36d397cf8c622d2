/*
 * Hands the deal list loaded by the presenter to the fragment's adapter, which exists only after
 * onCreateView has run.
 */
package app.discover.deals;

import com.seltedex.android.flights.data.models.FlightDeal;

import app.discover.common.callback.ValueConsumer;

import java.util.List;

public class DealsLoadCallback implements ValueConsumer<List<FlightDeal>> {

    public final DealsFragment fragment;

    public DealsLoadCallback(DealsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(List<FlightDeal> deals) {
        DealsFragment.getAdapter(fragment).setDeals(deals);
    }
}
