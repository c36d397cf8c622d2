// Stand-in for the New Relic Android agent's NewRelic class (com.newrelic.agent.android, not
// served). Nothing is sent anywhere: the agent keeps the attributes, events, breadcrumbs, handled
// exceptions and HTTP transactions it is given in memory and writes them to the log.
package com.newrelic.agent.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NewRelic {
    private static final String TAG = "NewRelic";
    private static final Map<String, Object> attributes = Collections.synchronizedMap(new LinkedHashMap<String, Object>());
    private static final List<Map<String, Object>> events = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    private static volatile String interactionName;

    private final String token;
    private boolean crashReportingEnabled = true;
    private boolean defaultInteractions = true;

    private NewRelic(String token) {
        this.token = token;
    }

    public static NewRelic withApplicationToken(String token) {
        return new NewRelic(token);
    }

    public NewRelic withCrashReportingEnabled(boolean enabled) {
        crashReportingEnabled = enabled;
        return this;
    }

    public NewRelic withDefaultInteractions(boolean enabled) {
        defaultInteractions = enabled;
        return this;
    }

    public void start(Context context) {
        Log.i(TAG, "agent started (local only), crash reporting " + crashReportingEnabled + ", default interactions " + defaultInteractions);
    }

    public static String startInteraction(String actionName) {
        interactionName = actionName;
        record("Interaction", "start", Collections.<String, Object>singletonMap("name", actionName));
        return actionName;
    }

    public static void endInteraction(String id) {
        record("Interaction", "end", Collections.<String, Object>singletonMap("name", id));
        if (id != null && id.equals(interactionName)) {
            interactionName = null;
        }
    }

    public static void setInteractionName(String name) {
        interactionName = name;
    }

    /**
     * Any name and value are stored and true is returned, whereas the New Relic agent returns
     * false for attribute names or values it rejects.
     */
    public static boolean setAttribute(String name, String value) {
        attributes.put(name, value);
        return true;
    }

    public static boolean recordCustomEvent(String eventType, Map<String, Object> eventAttributes) {
        return recordCustomEvent(eventType, null, eventAttributes);
    }

    /**
     * True for any event type here; the agent returns false when it refuses an event, such as one
     * whose type name is invalid.
     */
    public static boolean recordCustomEvent(String eventType, String eventName, Map<String, Object> eventAttributes) {
        record(eventType, eventName, eventAttributes);
        return true;
    }

    public static boolean recordBreadcrumb(String name, Map<String, Object> breadcrumbAttributes) {
        record("MobileBreadcrumb", name, breadcrumbAttributes);
        return true;
    }

    public static boolean recordHandledException(Exception exception) {
        Map<String, Object> values = new HashMap<>();
        values.put("exception", String.valueOf(exception));
        record("MobileHandledException", exception == null ? null : exception.getClass().getName(), values);
        return true;
    }

    public static void noticeHttpTransaction(String url, String httpMethod, int statusCode, long startTimeMs, long endTimeMs, long bytesSent, long bytesReceived) {
        Map<String, Object> values = new HashMap<>();
        values.put("url", url);
        values.put("method", httpMethod);
        values.put("status", statusCode);
        values.put("durationMs", endTimeMs - startTimeMs);
        values.put("bytesSent", bytesSent);
        values.put("bytesReceived", bytesReceived);
        record("MobileRequest", url, values);
    }

    /** The events recorded so far, oldest first. */
    public static List<Map<String, Object>> getRecordedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    private static void record(String eventType, String name, Map<String, Object> values) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("eventType", eventType);
        if (name != null) {
            event.put("name", name);
        }
        if (interactionName != null) {
            event.put("interaction", interactionName);
        }
        if (values != null) {
            event.putAll(values);
        }
        events.add(event);
        Log.d(TAG, event.toString());
    }
}
