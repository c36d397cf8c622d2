/*
 * Turns a parsed JSON tree into a HotelPropertiesResponse by serializing the element back to text
 * and running a fresh Gson over it through the instrumentation wrapper; the type and context
 * arguments are not consulted.
 */
package com.seltedex.android.hotels.data.deserializer;

import com.google.gson.JsonParseException;
import com.seltedex.android.hotels.data.HotelPropertiesResponse;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class HotelPropertiesDeserializer implements JsonDeserializer<HotelPropertiesResponse> {
    @Override
    public HotelPropertiesResponse deserialize(JsonElement json, Type typeOfT,
            JsonDeserializationContext context) throws JsonParseException {

        // A fresh Gson has no custom adapters registered, so it maps fields by reflection instead
        // of re-entering a deserializer registered for this type.
        Type type = new TypeToken<HotelPropertiesResponse>() { }.getType();
        return GsonInstrumentation.fromJson(new Gson(), json.toString(), type);
    }
}
