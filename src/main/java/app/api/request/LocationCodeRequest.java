/*
 * Resolves a location string into AirportsAndCities using a default Gson with no custom adapters,
 * against the data store's scheme and host.
 */
package app.api.request;

import android.net.Uri;
import android.os.Bundle;

import app.discover.model.AirportsAndCities;

import com.seltedex.android.SeltedexApplication;

import com.google.gson.Gson;

public class LocationCodeRequest extends ApiRequest<AirportsAndCities> {

    @Override
    public Gson getGson() {
        return new Gson();
    }

    @Override
    public String buildUrl(Bundle args) {

        final String locStr = args.getString("loc_str");

        final Uri.Builder builder = new Uri.Builder();
        builder.scheme(SeltedexApplication.dataStore.getScheme())
                .encodedAuthority(SeltedexApplication.dataStore.getHost())
                .encodedPath("/api/location/v1/code");

        // Without a loc_str entry, the code path is requested with no query.
        if (locStr != null) {
            builder.appendQueryParameter("loc_str", locStr);
        }

        return builder.build().toString();
    }
}
