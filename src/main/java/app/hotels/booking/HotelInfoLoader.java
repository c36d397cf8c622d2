/*
 * Loads a Hotel in the background, first from HotelCache and otherwise from the server's hotel
 * info endpoint. loadInBackground calls loadTimed, which times the whole lookup with a Guava
 * Stopwatch and then logs and tracks the duration. loadHotel chooses between cache and network.
 * fetchFromServer caches successful results, and requestHotelInfo builds the query and hands the
 * response to parseResponse, which records parsing failures and returns null.
 */
package app.hotels.booking;

import android.content.Context;

import org.apache.http.message.BasicNameValuePair;

import com.android.volley.VolleyError;
import com.seltedex.android.hotels.data.Hotel;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import app.UrlConstants;
import app.analytics.events.AnalyticsHelper;
import app.hotel.helpers.HotelCache;
import app.HttpClient;
import app.util.BaseAsyncTaskLoader;
import app.util.Logger;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class HotelInfoLoader extends BaseAsyncTaskLoader<Hotel> {
    public final String hotelId;
    public final String hotelKind;

    @Override
    public Hotel loadInBackground() {
        return HotelInfoLoader.loadTimed(this.hotelId, this.hotelKind);
    }

    public static Hotel loadTimed(String id, String kind) {
        com.google.common.base.Stopwatch stopwatch = com.google.common.base.Stopwatch.createStarted();
        Hotel hotel = HotelInfoLoader.loadHotel(id, kind);
        stopwatch.stop();
        // The timing covers cache hits as well as network fetches, so the tracked value mixes both
        // cases.
        long timeTaken = stopwatch.elapsed(TimeUnit.MILLISECONDS);
        Logger.log(("Loading hotel info took " + timeTaken) + " ms");
        AnalyticsHelper.Companion.trackTiming("HotelInfoLoader", timeTaken);
        return hotel;
    }

    public static Hotel loadHotel(String id, String kind) {
        Logger.log("Getting hotel info...");
        Hotel hotel = HotelCache.getHotel(id);
        return hotel != null ? hotel : HotelInfoLoader.fetchFromServer(id, kind);
    }

    public static Hotel fetchFromServer(String id, String kind) {
        Logger.log("Requesting hotel info from the server...");
        Hotel hotel = requestHotelInfo(id, kind);
        if (hotel != null) {
            // Only non-null results are cached, so a failed request is tried again on the next
            // load instead of being remembered.
            HotelCache.putHotel(id, hotel);
        }

        return hotel;
    }

    public static Hotel requestHotelInfo(String id, String kind) {
        LinkedList params = new LinkedList();
        params.add(new BasicNameValuePair("id", id));
        // A null kind leaves the parameter out. With id 42 and kind null the query is id=42, and
        // with kind x it becomes id=42&kind=x.
        if (kind != null) {
            params.add(new BasicNameValuePair("kind", kind));
        }

        String encoded = org.apache.http.client.utils.URLEncodedUtils.format((List)params, "UTF-8");
        String url = UrlConstants.defaultBaseUrl +  "/api/hotel2/info?" +  encoded;
        return parseResponse(new HttpClient.HttpRequest.RequestBuilder(url).build().execute());
    }

    public static Hotel parseResponse(HttpClient.HttpResponse response) {
        try {
            // JSON is checked first, so a response with both JSON and an error is parsed and its
            // error is not reported.
            if (response.json != null) {
                return parseHotel(response.json);
            }
            if (response.error != null) {
                reportError(response.error);
            }
        } catch (Exception e) {
            NewRelicHelper.Companion.recordException(e);
        }
        return null;
    }

    public static void reportError(VolleyError error) {
        NewRelicHelper.Companion.recordException(error);
    }

    public static Hotel parseHotel(JSONObject json) throws JSONException {
        // Only the first entry of the hotels array is used. An empty array or a missing key throws
        // JSONException, which parseResponse catches.
        Hotel hotel = Hotel.create(json.getJSONArray("hotels").getJSONObject(0), json.getJSONArray("amens"));
        return hotel;
    }

    public HotelInfoLoader(Context context, String hotelId, String hotelKind) {
        super(context);
        this.hotelId = hotelId;
        this.hotelKind = hotelKind;
    }
}
