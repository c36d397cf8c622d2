/*
 * On its recognized result code, drops the search from the confirmed alert set and clears every
 * pending search, not only this one; any other code is ignored. Removal relies on FlightSearch
 * equality with the stored entry.
 */
package app.discover.cache;

import android.os.Bundle;

import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.util.DetachableResultReceiver;

public final class RemoveSearchReceiver implements DetachableResultReceiver.ResultListener {

    public final FlightSearch flightSearch;

    public RemoveSearchReceiver(final FlightSearch flightSearch) {
        this.flightSearch = flightSearch;
    }

    @Override
    public void onReceiveResult(final int resultCode, final Bundle resultData) {
        switch (resultCode) {
            case 230293: {
                DalneLixManager.getAlertSearches().remove(flightSearch);
                DalneLixManager.getPendingSearches().clear();
                break;
            }
        }
    }
}
