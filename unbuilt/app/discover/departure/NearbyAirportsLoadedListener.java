package app.discover.departure;

import java.util.List;

import app.discover.common.callback.ValueConsumer;
import app.client.core.discover.search.AirportSuggestions;

/**
 * Like AirportsLoadedListener, but also stores the nearby list on the owner; null or empty results
 * change nothing.
 */
public class NearbyAirportsLoadedListener implements ValueConsumer<List<AirportSuggestions.Suggestion>> {
    public final AirportSearchOwner owner;

    public NearbyAirportsLoadedListener(AirportSearchOwner owner) {
        this.owner = owner;
    }

    @Override
    public void accept(List<AirportSuggestions.Suggestion> airports) {
        if (airports != null && airports.size() > 0) {
            AirportSearchOwner.getNearbyAirportsAdapter(this.owner).setItems(airports);
            AirportSearchOwner.setNearbyAirports(this.owner, airports);
            AirportSearchOwner.setDefaultListVisible(this.owner, true);
        }
    }
}
