/*
 * Handles the search service's reply carrying the search id for a fare-alert change. On its one
 * recognized result code it reads the id from the result bundle and passes it to DalneLixManager.
 * The alert is created when trackAlert is set and deleted otherwise. Any other result code is
 * ignored.
 */
package app.discover.cache;

import android.os.Bundle;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.util.DetachableResultReceiver;

public final class AlertSearchReceiver implements DetachableResultReceiver.ResultListener {

    public final boolean trackAlert;
    public final FlightSearch flightSearch;
    public final BaseActivity activity;

    public AlertSearchReceiver(boolean trackAlert, final FlightSearch flightSearch, final BaseActivity activity) {
        this.trackAlert = trackAlert;
        this.flightSearch = flightSearch;
        this.activity = activity;
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        switch (resultCode) {
            case 29029358: {
                // resultData must be non-null for this code, since getString is called on it
                // directly.
                final String searchIden = resultData.getString("SearchService.EXTRA.searchIden");
                if (trackAlert) {
                    DalneLixManager.createAlert(flightSearch, searchIden, activity);
                } else {
                    DalneLixManager.deleteAlert(flightSearch, searchIden, activity);
                }
                break;
            }
        }
    }
}
