/*
 * Builds the favorites endpoint URL from the app data store's scheme and host, and parses the
 * response into an AutoCompleteStore with custom City and Airport deserializers. The request uses
 * the default constructor, so parsing runs inside the response listener rather than on a
 * background task.
 */
package app.api.request;

import android.net.Uri;
import android.os.Bundle;

import app.discover.autocomplete2.AutoCompleteStore;
import app.flights.data.json.AirportDeserializer;
import app.flights.data.json.CityDeserializer;

import com.android.volley.Request;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.flights.data.models.Airport;
import com.seltedex.android.flights.data.models.City;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class FavoritesRequest extends ApiRequest<AutoCompleteStore> {

    /**
     * Delegates unchanged to ApiRequest.enqueue, so the network check, URL building and error
     * routing match every other request.
     */
    @Override
    public void enqueue(int method, Bundle args, String requestBody, Callback<AutoCompleteStore> callback,
            Request.Priority priority) {

        super.enqueue(method, args, requestBody, callback, priority);
    }

    @Override
    public Gson getGson() {
        final GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(City.class, new CityDeserializer());
        builder.registerTypeAdapter(Airport.class, new AirportDeserializer());
        return builder.create();
    }

    @Override
    public String buildUrl(Bundle args) {
        final String discoveryId = args.getString("discovery_id");
        final String discoveryType = args.getString("discovery_type");
        final Uri.Builder builder = new Uri.Builder().scheme(SeltedexApplication.dataStore.getScheme())
                .encodedAuthority(SeltedexApplication.dataStore.getHost()).encodedPath("/api/explore/v1/favorites");

        // The id path segment and discovery_type are added only together; if either is missing,
        // the bare favorites path is requested.
        if (null != discoveryId && null != discoveryType) {
            builder.appendEncodedPath(discoveryId);
            builder.appendQueryParameter("discovery_type", discoveryType);
        }

        // Each flag is sent only when its key exists, so an explicitly stored false is transmitted
        // while an absent key omits the parameter.
        if (args.containsKey("via_email")) {
            builder.appendQueryParameter("via_email", String.valueOf(args.getBoolean("via_email")));
        }

        if (args.containsKey("via_push")) {
            builder.appendQueryParameter("via_push", String.valueOf(args.getBoolean("via_push")));
        }

        return builder.toString();
    }

}
