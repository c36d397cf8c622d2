package app.discover.departure;

import java.util.List;

import app.discover.common.callback.ValueConsumer;
import app.client.core.discover.search.AirportSuggestions;

/**
 * Fills the airports list once suggestions load; a null or empty list leaves the current items and
 * visibility unchanged.
 */
public class AirportsLoadedListener implements ValueConsumer<List<AirportSuggestions.Suggestion>> {
    public final AirportSearchOwner owner;

    public AirportsLoadedListener(AirportSearchOwner owner) {
        this.owner = owner;
    }

    @Override
    public void accept(List<AirportSuggestions.Suggestion> airports) {
        if (airports != null && airports.size() > 0) {
            AirportSearchOwner.getAirportsAdapter(this.owner).setItems(airports);
            AirportSearchOwner.setDefaultListVisible(this.owner, true);
        }
    }
}
