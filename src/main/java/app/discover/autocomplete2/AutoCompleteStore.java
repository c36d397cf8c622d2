/*
 * Holds the auto complete API result as Gson-mapped maps of cities, stations, destinations and
 * city codes keyed by id, plus the user's favorites list. findDestination resolves an id by
 * looking in city codes, then stations, then destinations; the cities map is never consulted by
 * the lookups. getValidFavorites uses that lookup to attach each favorite's destination and prunes
 * the stored list as it goes, so calling it changes what getFavorites returns afterwards.
 */
package app.discover.autocomplete2;

import com.google.gson.annotations.SerializedName;
import com.seltedex.android.discover.datatypes.autocomplete.AutoCompleteCityCode;
import com.seltedex.android.discover.datatypes.autocomplete.AutoCompleteDestination;
import com.seltedex.android.discover.datatypes.autocomplete.AutoCompleteStation;
import com.seltedex.android.flights.data.models.City;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stores everything related to the auto complete api result.
 */
public class AutoCompleteStore {

    @SerializedName("cities")
    public Map<String, City> cities;
    @SerializedName("stations")
    public Map<String, AutoCompleteStation> stations;
    @SerializedName("destinations")
    public Map<String, AutoCompleteDestination> destinations;
    @SerializedName("city_codes")
    public Map<String, AutoCompleteCityCode> cityCodes;
    @SerializedName("favorites")
    public List<DiscoveryFavorite> favorites;

    {
        favorites = new ArrayList<>();
        cities = new HashMap<>();
        stations = new HashMap<>();
        destinations = new HashMap<>();
        cityCodes = new HashMap<>();
    }

    public final boolean containsEntry(Map<String, ?> map, String key) {
        return map != null && map.containsKey(key);
    }

    public Map<String, AutoCompleteStation> getStations() {
        return stations;
    }

    /**
     * Walks the stored list and keeps the first favorite per discovery id whose id resolves. Every
     * other favorite is removed from the stored list itself through the iterator. Example: stored
     * [A, X, A] with X unknown leaves stored [A] and returns [A] with its destination set. The
     * result is a new list sorted by compareTo.
     */
    public List<DiscoveryFavorite> getValidFavorites() {
        Set<DiscoveryFavorite> set = new HashSet<>();
        Iterator<DiscoveryFavorite> it = getFavorites().iterator();
        while (it.hasNext()) {
            DiscoveryFavorite f = it.next();
            AutoCompleteItem dest = findDestination(f.getDiscoveryId());
            if (dest != null && !set.contains(f)) {
                f.setDestination(dest);
                set.add(f);
            } else {
                it.remove();
            }
        }
        ArrayList<DiscoveryFavorite> favorites = new ArrayList<>(set);
        Collections.sort(favorites);
        return favorites;
    }

    public Map<String, AutoCompleteCityCode> getCityCodes() {
        return cityCodes;
    }

    public Map<String, AutoCompleteDestination> getDestinations() {
        return destinations;
    }

    public List<DiscoveryFavorite> getFavorites() {
        return favorites;
    }

    /**
     * An id present in several maps resolves to the first match in this order, so a city code wins
     * over a station with the same id.
     */
    public final AutoCompleteItem findDestination(String id) {
        if (containsEntry(cityCodes, id)) {
            return cityCodes.get(id);
        } else if (containsEntry(stations, id)) {
            return stations.get(id);
        } else if (containsEntry(destinations, id)) {
            return destinations.get(id);
        }
        return null;
    }

    public boolean containsCode(String code) {
        return containsEntry(stations, code)
                || containsEntry(destinations, code)
                || containsEntry(cityCodes, code);
    }

    public void clearAll() {
        favorites.clear();
        destinations.clear();
        stations.clear();
        cities.clear();
        cityCodes.clear();
    }
}
