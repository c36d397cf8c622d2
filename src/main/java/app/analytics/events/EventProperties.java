/*
 * Maps property names to values for one event; setProperty returns the same map, so calls can
 * chain, and a repeated key overwrites the earlier value.
 */
package app.analytics.events;

import java.util.HashMap;

/**
 * The properties of one analytics event, by name. They are sent under "properties" in the event's
 * JSON.
 */
public class EventProperties extends HashMap<String, Object> {

    public EventProperties() {
        super();
    }

    public EventProperties setProperty(String key, Object value) {
        put(key, value);
        return this;
    }
}
