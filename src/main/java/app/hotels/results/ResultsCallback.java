/*
 * Callbacks through which the result handlers in this package drive the hotel results screen.
 */
package app.hotels.results;

import com.seltedex.android.hotels.data.HotelPropertiesResponse;
import com.seltedex.android.hotels.data.HotelV4;

import java.util.ArrayList;
import java.util.List;

public interface ResultsCallback {
    void onHotelsUpdated(List<HotelV4> hotels, boolean clearList, boolean isEmptyFallback);
    void onPropertiesLoaded(HotelPropertiesResponse response);
    void onError();
    /**
     * SearchResponseHandler passes the second map center entry as latitude and the first as
     * longitude.
     */
    void onCityLoaded(String cityId, String cityName, double latitude, double longitude, String searchToken);
    void onHotelsLoaded(String searchToken, ArrayList<HotelV4> oldHotels);
}
