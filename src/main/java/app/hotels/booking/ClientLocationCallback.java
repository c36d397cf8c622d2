/*
 * Keeps the results fragment's clientLocation field in step with the location provider. The first
 * fix and every later update both overwrite it, while error, timeout and unavailable events leave
 * the value it already held.
 */
package app.hotels.booking;

import com.seltedex.android.discover.datatypes.ClientLocation;
import com.seltedex.android.hotels.ui.HotelResultsFragment;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import app.discover.common.LocationProvider;

public class ClientLocationCallback implements LocationProvider.Listener {

    public final HotelResultsFragment fragment;

    public ClientLocationCallback(final HotelResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationFound(final com.seltedex.android.discover.datatypes.ClientLocation
            location) {
        // Any exception during the assignment is reported through NewRelicHelper instead of
        // reaching the location provider.
        try {
            fragment.clientLocation = location;
        } catch (final Exception ex) {
            NewRelicHelper.Companion.recordException(ex);
        }
    }

    @Override
    public void onError() {
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public void onLocationUnavailable() {

    }

    @Override
    public void onLocationUpdate(final com.seltedex.android.discover.datatypes.ClientLocation
            location) {
        try {
            // Handled the same way as onLocationFound, so each update replaces the stored
            // location.
            fragment.clientLocation = location;
        } catch (final Exception ex) {
            NewRelicHelper.Companion.recordException(ex);
        }
    }
}
