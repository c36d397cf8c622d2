/*
 * Handles a successful geocode response for the filter dialog's address box. It saves the typed
 * address and the parsed coordinates into the shared distance-from-POI filter, refreshes the
 * dialog, and then re-applies filters and sort on the results fragment.
 */
package app.hotels.booking;

import com.google.android.gms.maps.model.LatLng;
import com.seltedex.android.hotels.data.filters.Filters;

import org.json.JSONObject;

import app.hotel.helpers.GeocodeParser;
import app.net.http.VolleyCallbacks;

public class PoiLocationListener implements VolleyCallbacks.ParsedResultCallback<JSONObject> {

    public final HotelFilterDialog fragment;

    public PoiLocationListener(final HotelFilterDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final JSONObject response) {
        Filters.get().distanceFromPOIFilter.setLocationInput(
                HotelFilterDialog.getAddressInput(fragment).getText().toString());

        final LatLng location = GeocodeParser.parseLatLng(response);
        Filters.get().distanceFromPOIFilter.setPOILatLgn(location);
        // The filter is written before both refreshes, so the dialog and the results both read the
        // new point.
        fragment.refresh();
        HotelFilterDialog.getResultsFragment(fragment).applyFiltersAndSort();
    }
}
