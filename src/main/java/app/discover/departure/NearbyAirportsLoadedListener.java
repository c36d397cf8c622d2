/*
 * Takes nearby airport suggestions and ignores a null or empty list. Any other list is set on the
 * owner's recent adapter and passed to applyRecentSearches. applyListVisible is then called with
 * true, only after both have the data.
 */
package app.discover.departure;

import java.util.List;

import app.discover.common.callback.ValueConsumer;
import app.discover.adapter.AutocorrectAdapter;

public class NearbyAirportsLoadedListener implements ValueConsumer<List<AutocorrectAdapter.Suggestion>> {
    public final AirportSearchOwner owner;

    public NearbyAirportsLoadedListener(AirportSearchOwner owner) {
        this.owner = owner;
    }

    @Override
    public void accept(List<AutocorrectAdapter.Suggestion> airports) {
        if (airports != null && airports.size() > 0) {
            AirportSearchOwner.getRecentAdapter(this.owner).setItems(airports);
            AirportSearchOwner.applyRecentSearches(this.owner, airports);
            AirportSearchOwner.applyListVisible(this.owner, true);
        }
    }
}
