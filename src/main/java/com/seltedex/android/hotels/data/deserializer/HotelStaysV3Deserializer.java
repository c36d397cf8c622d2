/*
 * Converts a JSON tree into a StaysResponseV3 by turning the element back into a string and
 * parsing that string with a new, unconfigured Gson through the instrumentation wrapper. Only the
 * json argument is used.
 */
package com.seltedex.android.hotels.data.deserializer;

import com.google.gson.JsonParseException;
import com.seltedex.android.hotels.data.StaysResponseV3;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public final class HotelStaysV3Deserializer implements JsonDeserializer<StaysResponseV3> {
    @Override
    public StaysResponseV3 deserialize(
            JsonElement json,
            Type typeOfT,
            JsonDeserializationContext context
    ) throws JsonParseException {
        // The anonymous TypeToken subclass captures the full response type for Gson.
        java.lang.reflect.Type type = new TypeToken<StaysResponseV3>() { }.getType();
        // A new Gson carries none of the registered adapters, so parsing uses plain reflective
        // field mapping and does not route back into this deserializer.
        Gson gson = new Gson();
        String jsonString = json.toString();
        StaysResponseV3 response = GsonInstrumentation.fromJson(gson, jsonString, type);
        return response;
    }
}
