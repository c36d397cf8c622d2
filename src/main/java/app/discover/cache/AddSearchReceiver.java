package app.discover.cache;

import android.os.Bundle;
import android.widget.Toast;

import com.seltedex.android.R;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.util.DetachableResultReceiver;

/**
 * Once creation succeeds, adds the search to the alert set, clears every pending search and tells
 * the user the alert was added.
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
                Toast.makeText(SeltedexApplication.instance, R.string.toast_fare_alert_added, Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
