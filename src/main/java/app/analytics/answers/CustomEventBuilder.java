package app.analytics.answers;

import com.crashlytics.android.answers.CustomEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds a {@link CustomEvent} from an event name and its attributes.
 */
public class CustomEventBuilder {
  public final String eventName;
  /**
   * Values are typed Object, but putAttribute only stores Strings; build keeps only String and
   * Number values.
   */
  public final Map<String, Object> attributes = new HashMap<>();

  public CustomEventBuilder(String eventName) {
    this.eventName = eventName;
  }

  /**
   * Adds an attribute for the given {@code key} and {@code value}.
   *
   * @param key The key of the attribute
   * @param value The String value of the attribute
   * */
  public CustomEventBuilder putAttribute(String key, String value) {
    attributes.put(key, value);
    return this;
  }

  /**
   * Returns a {@link CustomEvent} based on the {@link CustomEventBuilder}'s data.
   * */
  public CustomEvent build() {
    CustomEvent event = new CustomEvent(eventName);
    // Values that are neither String nor Number, including null, are dropped silently. Iteration
    // follows HashMap order, not insertion order.
    for (String key : attributes.keySet()) {
      Object value = attributes.get(key);
      if (value instanceof String) {
        event.putCustomAttribute(key, (String) value);
      } else if (value instanceof Number) {
        event.putCustomAttribute(key, (Number) value);
      }
    }
    return event;
  }
}
