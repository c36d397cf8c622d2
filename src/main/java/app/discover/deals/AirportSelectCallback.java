/*
 * Reacts to a departure airport delivered by the presenter by asking it to reload the fragment's
 * current category; the airport value passed in is not read.
 */
package app.discover.deals;

import com.seltedex.android.discover.datatypes.DepartureAirport;

import app.discover.common.callback.ValueConsumer;

public class AirportSelectCallback implements ValueConsumer<DepartureAirport> {

    public final DealsFragment fragment;

    public AirportSelectCallback(DealsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(DepartureAirport airport) {
        fragment.presenter.setCategory(fragment.category);
    }
}
