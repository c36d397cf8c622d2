package com.seltedex.android.hotels.data.deserializer;

import com.google.gson.JsonParseException;
import com.seltedex.android.hotels.data.HotelPropertiesResponse;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import f.d.f.Gson;
import f.d.f.JsonDeserializationContext;
import f.d.f.JsonDeserializer;
import f.d.f.JsonElement;
import f.d.f.c.TypeToken;

import java.lang.reflect.Type;

public class HotelPropertiesDeserializer implements JsonDeserializer<HotelPropertiesResponse> {
    @Override
    public HotelPropertiesResponse deserialize(JsonElement json, Type typeOfT,
            JsonDeserializationContext context) throws JsonParseException {

        // The target type is fixed here, so typeOfT and context are unused and a fresh Gson parses
        // the element's JSON text without this deserializer registered, avoiding recursion.
        Type type = new TypeToken<HotelPropertiesResponse>() { }.getType();
        return GsonInstrumentation.fromJson(new Gson(), json.toString(), type);
    }
}
