/*
 * The Gson-mapped event payload: a "name" string plus a raw "data" JsonElement, left unparsed so
 * each listener decodes it. parse builds a fresh Gson on every call.
 */
package f.e.a.web.event;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonElement;

public class EventMessage {

    @SerializedName(value = "name")
    public String name;
    @SerializedName(value = "data")
    public JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public static EventMessage parse(String json) {
        // Gson returns null for empty input, which EventDispatchTask treats as "no dispatch".
        // Malformed JSON throws instead.
        return GsonInstrumentation.fromJson(new Gson(), json, EventMessage.class);
    }
}
