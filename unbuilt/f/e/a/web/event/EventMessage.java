package f.e.a.web.event;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import f.d.f.Gson;
import f.d.f.a.SerializedName;
import f.d.f.p_2;

/**
 * JSON event of the form {"name": ..., "data": ...}, parsed with Gson.
 */
public class EventMessage {

    @SerializedName(value = "name")
    public String name;
    @SerializedName(value = "data")
    public p_2 data;

    public p_2 getData() {
        return data;
    }

    /**
     * Gson gives null for null or empty input.
     */
    public static EventMessage parse(String json) {
        return GsonInstrumentation.fromJson(new Gson(), json, EventMessage.class);
    }
}
