/*
 * Builds the request URL for the flights booking endpoint from a Bundle. Four values are read from
 * the bundle and the booking_url value is pulled out of the given URL. All of it goes onto a URL
 * on the data store's scheme and authority, and getGson supplies a plain Gson for the request.
 */
package app.flights.service.callbacks;

import android.net.Uri;
import android.os.Bundle;

import com.seltedex.android.SeltedexApplication;

import app.api.request.ApiRequest;

public class BookingUrlBuilder<T> extends ApiRequest<T> {
    @Override
    public String buildUrl(Bundle b) {
        String payload = b.getString("payload");
        String bookingUrl = b.getString("url");
        String itinId = b.getString("itin");
        String urlType = b.getString("url_type");
        Uri originalUri = Uri.parse(bookingUrl);
        // Returns the decoded value, or null when the given URL has no booking_url parameter.
        String booklessUrl = originalUri.getQueryParameter("booking_url");

        Uri.Builder b2 = new Uri.Builder();
        b2.scheme(SeltedexApplication.dataStore.getScheme())
                .encodedAuthority(SeltedexApplication.dataStore.getAuthority())
                .encodedPath("/api/flights/v3/book")
                .appendQueryParameter("payload", payload)
                .appendQueryParameter("booking_url", booklessUrl)
                .appendQueryParameter("itin", itinId)
                .appendQueryParameter("url_type", urlType);

        // Every query parameter of the given URL is copied after the four fixed ones, so
        // booking_url appears twice. For a name repeated in the given URL, only its first value is
        // copied: ?a=1&a=2 adds only a=1.
        for (String param : originalUri.getQueryParameterNames()) {
            b2.appendQueryParameter(param, originalUri.getQueryParameter(param));
        }

        return b2.build().toString();
    }

    @Override
    public com.google.gson.Gson getGson() {
        // A new default Gson is built on each call.
        return new com.google.gson.Gson();
    }
}
