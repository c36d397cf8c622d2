/*
 * Reads the lat and lng under geometry.location of the first result in a geocoding JSON response
 * and returns them as a LatLng. Missing keys, an empty results array or a null input are recorded
 * as exceptions and yield null, so callers must handle null.
 */
package app.hotel.helpers;

import com.google.android.gms.maps.model.LatLng;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeocodeParser {
    public static LatLng parseLatLng(JSONObject jsonObject) {
        try {
            JSONArray resultsArray = jsonObject.getJSONArray("results");
            JSONObject location = resultsArray.getJSONObject(0)
                    .getJSONObject("geometry").getJSONObject("location");
            double lat = location.getDouble("lat");
            double lng = location.getDouble("lng");
            return new LatLng(lat, lng);
        } catch (JSONException e) {
            NewRelicHelper.Companion.recordException(e);
        } catch (NullPointerException e) {
            NewRelicHelper.Companion.recordException(e);
        }

        return null;
    }

}
