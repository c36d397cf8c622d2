/*
 * Builds each event as JSON with device, locale and user details plus optional properties, and
 * writes it to the events database on one background thread. Every helper funnels into
 * trackEvent(name, properties), which resolves a context, stamps the time and builds the JSON on
 * the caller's thread, then passes only the string to the writer. Until appContext is set, the
 * application instance is used; with neither, the event is dropped with a warning. Because the
 * writer is a single thread, inserts happen in the order of the calls.
 */
package app.analytics.events;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.metrics.andrepanel.EventsDatabase;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records analytics events. Each event is stored as JSON ({"event": name, "properties": {...}}) in
 * the events database, from which AnalyticsDispatchService uploads them to /track.
 */
public final class AnalyticsHelper {

    public static final Companion Companion = new Companion();

    /**
     * Set by MetricsProvider at process start.
     */
    public static Context appContext;

    /**
     * Room does not allow database work on the main thread, so events are written here.
     */
    public static final ExecutorService writer = Executors.newSingleThreadExecutor();

    /**
     * Its members are static, so Java (through the Companion field) and Kotlin
     * (AnalyticsHelper.Companion.trackEvent) callers both reach them.
     */
    public static final class Companion {

        public static void setAppContext(Context context) {
            // Only the application context is kept, so an activity passed in is not held by the
            // static field.
            appContext = context.getApplicationContext();
        }

        public static void trackEvent(String eventName) {
            // The cast picks the properties overload; null properties add nothing to the built-in
            // fields.
            trackEvent(eventName, (EventProperties) null);
        }

        public static void trackEvent(String eventName, String key, Object value) {
            EventProperties properties = new EventProperties();
            properties.setProperty(key, value);
            trackEvent(eventName, properties);
        }

        /** Tracks a failure of the named call as "<name>_error", with its kind or HTTP status. */
        public static void trackError(String name, Object error) {
            // Example: trackError("login", 401) records the event "login_error" with the property
            // "error" set to 401.
            trackEvent(name + "_error", "error", error);
        }

        public static void trackEvent(String eventName, EventProperties properties) {
            final Context context = appContext != null ? appContext : SeltedexApplication.instance;
            if (context == null) {
                Log.w("AnalyticsHelper", "No context yet, event dropped: " + eventName);
                return;
            }
            // The time is taken at the call, so an event that waits in the queue keeps the time it
            // was tracked.
            final long now = System.currentTimeMillis();
            final String data;
            try {
                data = buildEvent(context, eventName, properties, now).toString();
            } catch (JSONException e) {
                Log.e("AnalyticsHelper", "Could not build event " + eventName, e);
                return;
            }
            writer.execute(new Runnable() {
                @Override
                public void run() {
                    // The database is looked up on the writer thread, so no database work runs on
                    // the caller's thread.
                    EventsDatabase.Companion.getDatabase(context).eventDao()
                            .insert(new AppEvent(now, data, 0));
                }
            });
        }

        /**
         * Records how long an operation took, as a "timing" event.
         */
        public static void trackTiming(String name, long milliseconds) {
            EventProperties properties = new EventProperties();
            // Name and duration are stored under the Constants keys of the "timing" event.
            properties.setProperty(Constants.name, name);
            properties.setProperty(Constants.milliseconds, milliseconds);
            trackEvent(Constants.timing, properties);
        }

        /**
         * Records the option of an experiment that this user is bucketed into.
         */
        public static void trackExperiment(String name, String option) {
            EventProperties properties = new EventProperties();
            properties.setProperty(Constants.category, name);
            properties.setProperty(Constants.option, option);
            trackEvent(Constants.experiment, properties);
        }

        public static JSONObject buildEvent(Context context, String eventName, EventProperties properties,
                                     long time) throws JSONException {
            JSONObject props = new JSONObject();
            // The device id is always present; the user id is added only when there is one.
            props.put(Constants.distinctId, SeltedexApplication.getDeviceId(context));
            String userId = SeltedexApplication.getUserId(context);
            if (userId != null) {
                props.put(Constants.userId, userId);
            }
            props.put(Constants.time, time);
            props.put(Constants.language, Locale.getDefault().getLanguage());
            props.put(Constants.country, Locale.getDefault().getCountry());
            props.put(Constants.model, Build.MODEL);
            props.put(Constants.brand, Build.BRAND);
            props.put(Constants.manufacturer, Build.MANUFACTURER);
            props.put(Constants.version, Build.VERSION.RELEASE);
            if (properties != null) {
                // Custom properties are put after the built-in fields, so a property with the same
                // key replaces that field; null values become JSONObject.NULL, so the key stays in
                // the JSON.
                for (Map.Entry<String, Object> entry : properties.entrySet()) {
                    props.put(entry.getKey(), entry.getValue() == null
                            ? JSONObject.NULL : entry.getValue());
                }
            }
            JSONObject event = new JSONObject();
            event.put(Constants.event, eventName);
            event.put(Constants.properties, props);
            return event;
        }
    }
}
