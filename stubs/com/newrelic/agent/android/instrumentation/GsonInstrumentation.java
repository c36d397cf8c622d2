// Stand-in for the New Relic agent's instrumentation (com.newrelic.agent.android, not served): the
// calls its byte-code rewriter put in the app pass straight through to the real call.
package com.newrelic.agent.android.instrumentation;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class GsonInstrumentation {
    public static String toJson(Gson gson, Object src) {
        return gson.toJson(src);
    }

    public static String toJson(Gson gson, Object src, Type typeOfSrc) {
        return gson.toJson(src, typeOfSrc);
    }

    public static String toJson(Gson gson, JsonElement jsonElement) {
        return gson.toJson(jsonElement);
    }

    public static <T> T fromJson(Gson gson, String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public static <T> T fromJson(Gson gson, String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public static <T> T fromJson(Gson gson, JsonElement json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public static <T> T fromJson(Gson gson, JsonElement json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
