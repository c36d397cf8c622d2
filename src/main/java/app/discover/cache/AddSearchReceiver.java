package app.discover.cache;

import android.os.Bundle;

import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.util.DetachableResultReceiver;

/**
 * Once creation succeeds, adds the search to the alert set and clears every pending search.
 */
public final class AddSearchReceiver implements DetachableResultReceiver.ResultListener {

    public final FlightSearch flightSearch;

    public AddSearchReceiver(final FlightSearch flightSearch) {
        this.flightSearch = flightSearch;
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        switch (resultCode) {
            case 298375: {
                DalneLixManager.getAlertSearches().add(flightSearch);
                DalneLixManager.getPendingSearches().clear();
                break;
            }
        }
    }
}
