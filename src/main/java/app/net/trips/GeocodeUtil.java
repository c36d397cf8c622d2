/*
 * Geocodes a free-text address by calling the Google Geocoding JSON endpoint. The key and address
 * are URL-encoded as UTF-8 query parameters. The request is queued on
 * SeltedexApplication.cacheManager, and its JSON result or error goes to the caller's listeners.
 */
package app.net.trips;

import android.content.Context;

import org.apache.http.message.BasicNameValuePair;

import com.seltedex.android.SeltedexApplication;

import org.apache.http.client.utils.URLEncodedUtils;

import com.android.volley.Response;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class GeocodeUtil {
    public static void geocode(Context context, String address, Response.Listener<JSONObject> parsedResultCallback, Response.ErrorListener errorListener) {
        List linkedList = new LinkedList();
        linkedList.add(new BasicNameValuePair("key", "YOUR_GOOGLE_MAPS_API_KEY"));
        linkedList.add(new BasicNameValuePair("address", address));
        String query = URLEncodedUtils.format(linkedList, "UTF-8");
        // A null body is passed, and PriorityGeocodeRequest asks the queue for HIGH priority.
        SeltedexApplication.cacheManager.add(new PriorityGeocodeRequest("https://maps.googleapis.com/maps/api/geocode/json?" + query, null, parsedResultCallback, errorListener));
    }
}
