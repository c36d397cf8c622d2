/*
 * Shares parsing setup for the theme requests. They parse into ThemesResponse with Airport and
 * City deserializers, and after parsing each destination's price is filled in from the
 * lowest-fares map.
 */
package app.api.request;

import android.os.Bundle;

import com.seltedex.android.discover.datatypes.Destination;
import com.seltedex.android.discover.datatypes.themes.ThemesResponse;
import com.seltedex.android.flights.data.models.Airport;
import com.seltedex.android.flights.data.models.City;

import app.flights.data.json.AirportDeserializer;
import app.flights.data.json.CityDeserializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

/**
 * An abstract class the extends {@link ApiRequest} in order to maintain common functionality across
 * the two theme requests.
 */
public abstract class ThemeDestinationRequest extends ApiRequest<ThemesResponse> {

    /**
     * Returns the class directly because subclasses extend this non-generic class, so ApiRequest's
     * generic-superclass lookup would find no ParameterizedType and fail its cast.
     */
    @Override
    @SuppressWarnings("rawtypes")
    public Type getResponseType() {
        return ThemesResponse.class;
    }

    @Override
    public ThemesResponse parseResponse(JSONObject json, Bundle args) throws Exception {
        ThemesResponse t = super.parseResponse(json, args);
        Map<String, Destination> destinationMap = t.getDestinations();
        Map<String, Double> fareMap = t.getLowestFares();
        // Merging is skipped if either map is absent. Each destination takes the fare under its
        // own city id, so destinations {"NYC": d} with fares {"NYC": 120.0} set d's price to
        // 120.0.
        if (destinationMap != null && fareMap != null) {
            for (String cityId : destinationMap.keySet()) {
                Destination d = destinationMap.get(cityId);
                d.setPrice(fareMap.get(cityId));
                destinationMap.put(cityId, d);
            }
            t.setDestinations(destinationMap);
        }

        return t;
    }

    @Override
    public Gson getGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Airport.class, new AirportDeserializer());
        builder.registerTypeAdapter(City.class, new CityDeserializer());
        return builder.create();
    }
}
