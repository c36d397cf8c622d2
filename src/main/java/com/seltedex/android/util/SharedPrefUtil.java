package com.seltedex.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own key-value store (push token, device id), in a preferences file of its own.
 * Companion.init must run first (SeltedexApplication.onCreate); INSTANCE is the same companion.
 */
public final class SharedPrefUtil {
    public static final Companion Companion = new Companion();
    public static final Companion INSTANCE = Companion;

    private static final String PREFS_NAME = "seltedex_shared_prefs";
    /**
     * Null until init runs; calling init again replaces it.
     */
    private static SharedPrefUtil instance;

    private final SharedPreferences preferences;

    /** The keys kept here. */
    public enum Key {
        FCM_TOKEN,
        DEVICE_ID
    }

    private SharedPrefUtil(Context context) {
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply returns at once and writes to disk in the background; reads in this process see
        // the value immediately.
        preferences.edit().putString(key, value).apply();
    }

    /** The stored value, or null when none is stored. */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public static final class Companion {
        private Companion() {
        }

        public void init(Context context) {
            // Using the application context keeps the instance from holding on to an activity.
            instance = new SharedPrefUtil(context.getApplicationContext());
        }

        public SharedPrefUtil getInstance() {
            if (instance == null) {
                throw new IllegalStateException("SharedPrefUtil.Companion.init was not called");
            }
            return instance;
        }
    }
}
