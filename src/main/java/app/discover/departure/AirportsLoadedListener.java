/*
 * Takes a list of airport suggestions and, only when it is non-null with at least one entry, sets
 * it on the owner's popular adapter and calls applyListVisible with true; a null or empty list
 * changes nothing.
 */
package app.discover.departure;

import java.util.List;

import app.discover.common.callback.ValueConsumer;
import app.discover.adapter.AutocorrectAdapter;

public class AirportsLoadedListener implements ValueConsumer<List<AutocorrectAdapter.Suggestion>> {
    public final AirportSearchOwner owner;

    public AirportsLoadedListener(AirportSearchOwner owner) {
        this.owner = owner;
    }

    @Override
    public void accept(List<AutocorrectAdapter.Suggestion> airports) {
        if (airports != null && airports.size() > 0) {
            AirportSearchOwner.getPopularAdapter(this.owner).setItems(airports);
            AirportSearchOwner.applyListVisible(this.owner, true);
        }
    }
}
