/*
 * Requests the airports near a client location and parses NearbyAirports with a custom Airport
 * deserializer. The URL starts from the default base URL rather than the data store host.
 */
package app.api.request;

import android.net.Uri;
import android.os.Bundle;

import app.UrlConstants;
import app.flights.data.json.AirportDeserializer;

import com.seltedex.android.discover.datatypes.ClientLocation;
import com.seltedex.android.discover.datatypes.NearbyAirports;
import com.seltedex.android.flights.data.models.Airport;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class NearbyAirportsRequest extends ApiRequest<NearbyAirports> {

    @Override
    public Gson getGson() {
        final GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Airport.class, new AirportDeserializer());
        return builder.create();
    }

    @Override
    public String buildUrl(Bundle args) {

        final ClientLocation location = args.getParcelable("location");
        final Uri.Builder b = Uri.parse(UrlConstants.defaultBaseUrl + "/api/location/v1/nearby_airports").buildUpon();
        // The location is serialized to JSON with a plain Gson and sent as a single query value,
        // and appendQueryParameter percent-encodes its braces and quotes.
        b.appendQueryParameter("location", GsonInstrumentation.toJson(new Gson(), location));

        return b.build().toString();
    }
}
