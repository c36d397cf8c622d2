package app.api.request;

import android.net.Uri;
import android.os.Bundle;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.discover.datatypes.DepartureAirport;
import com.seltedex.android.flights.data.models.Airport;

import app.discover.model.response.DiscoverResponse;

import com.google.gson.Gson;

/**
 * Fetches the v2 themes that are associated with a particular origin.
 */
public class ThemesV2Request extends ApiRequest<DiscoverResponse> {

    @Override
    public Gson getGson() {
        return new Gson();
    }

    /**
     * Builds the URL for the themes that are associated with an origin.
     *
     * @param bundle Expects the following keys and values:
     *         key - origin, value - a departure airport value.
     * @return The constructed URL string.
     */
    @Override
    public String buildUrl(final Bundle bundle) {

        // The cast requires the stored parcelable to be a DepartureAirport; any other Airport type
        // throws ClassCastException.
        final Airport origin = (DepartureAirport) bundle.getParcelable("origin");

        final Uri.Builder builder = new Uri.Builder();
        builder.scheme(SeltedexApplication.dataStore.getScheme()).encodedAuthority(SeltedexApplication.dataStore.getHost())
                .encodedPath("/api/explore/v2/themes/");

        // Without an origin, the request is made with no query parameters.
        if (null != origin) {
            builder.appendQueryParameter("origin", origin.getCityId());
        }

        return builder.build().toString();
    }
}
