package com.seltedex.android.hotels.data.deserializer;

import com.google.gson.JsonParseException;
import com.seltedex.android.hotels.data.StaysResponseV3;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import f.d.f.Gson;
import f.d.f.JsonDeserializationContext;
import f.d.f.JsonDeserializer;
import f.d.f.JsonElement;
import f.d.f.c.TypeToken;

import java.lang.reflect.Type;

public final class HotelStaysV3Deserializer implements JsonDeserializer<StaysResponseV3> {
    @Override
    public StaysResponseV3 deserialize(
            JsonElement json,
            Type typeOfT,
            JsonDeserializationContext context
    ) throws JsonParseException {
        // Parsing uses a new Gson with no custom adapters, so nested types fall back to default
        // reflection mapping; typeOfT and context are ignored.
        java.lang.reflect.Type type = new TypeToken<StaysResponseV3>() { }.getType();
        Gson gson = new Gson();
        // The element is turned back into text because the instrumented fromJson call takes a
        // string.
        String jsonString = json.toString();
        StaysResponseV3 response = GsonInstrumentation.fromJson(gson, jsonString, type);
        return response;
    }
}
