package app.ui;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zendesk.commonui.UiConfig;

/**
 * Utility for storing and retrieving UI configuration information.
 */
public class UiConfigUtil {
    /**
     * Shared key for intents, bundles and maps; it is mutable, and changing it makes configs
     * stored under the old key unreachable.
     */
    public static String CONFIG_KEY = "ZENDESK_UI_CONFIG";

    /**
     * Puts the provided {@link UiConfig} in the Intent.
     *
     * @param intent Intent in which to place config information
     * @param config UiConfig to place into the Intent.
     */
    public static void putConfig(Intent intent, UiConfig config) {
        // UiConfig is stored as a Serializable extra, so every implementation must serialize.
        intent.putExtra(CONFIG_KEY, config);
    }


    /**
     * Puts the provided {@link UiConfig} in the Bundle.
     *
     * @param configuration Bundle in which to place config information
     * @param config        UiConfig to place into the Bundle.
     */
    public static void putConfig(Bundle configuration, UiConfig config) {
        configuration.putSerializable(CONFIG_KEY, config);
    }

    /**
     * Puts the provided {@link UiConfig} in the configuration map.
     *
     * @param configuration map used to specify configuration information
     * @param config        UiConfig to place into the map.
     */
    public static void putConfig(Map<String, Object> configuration, UiConfig config) {
        configuration.put(CONFIG_KEY, config);
    }

    /**
     * Gets a specific {@link UiConfig} instance from a bundle
     *
     * @param configuration configuration bundle
     * @param klass         Class of the UiConfig to retrieve.
     */
    public static <E extends UiConfig> E getConfig(Bundle configuration, Class<E> klass) {
        // Null bundle, missing key or a config of another class all give null rather than an
        // exception.
        if (configuration != null && configuration.containsKey(CONFIG_KEY)) {
            Object uiConfig = configuration.getSerializable(CONFIG_KEY);
            if (klass.isInstance(uiConfig)) {
                return klass.cast(uiConfig);
            }
        }

        return null;
    }

    /**
     * Gets a specific {@link UiConfig} instance.
     *
     * @param configuration configuration map
     * @param klass         Class of the UiConfig to retrieve.
     */
    public static <E extends UiConfig> E getConfig(Map<String, Object> configuration, Class<E> klass) {
        // Same rules as the bundle version: null map, absent key or wrong type all return null.
        if (configuration != null && configuration.containsKey(CONFIG_KEY)) {
            Object uiConfig = configuration.get(CONFIG_KEY);
            if (klass.isInstance(uiConfig)) {
                return klass.cast(uiConfig);
            }
        }

        return null;
    }

    /**
     * Finds the first UiConfig which matches the provided class.
     *
     * @param uiConfigList List of UiConfig items to browse for a match.
     * @param klass        Class of the UiConfig to retrieve.
     */
    public static <E extends UiConfig> E findConfig(List<UiConfig> uiConfigList, Class<E> klass) {
        // The list must not be null; for several matches, the earliest one wins, and an empty list
        // gives null.
        for (UiConfig uiConfig : uiConfigList) {
            if (klass.isInstance(uiConfig)) {
                return klass.cast(uiConfig);
            }
        }

        return null;
    }

    /**
     * Adds a configuration to a copy of the provided list, provided the list does not already
     * contain one of the same class.
     */
    public static List<UiConfig> withConfig(List<UiConfig> uiConfigList, UiConfig uiConfig) {
        // Copies first so the caller's list is never modified.
        List<UiConfig> result = new ArrayList<>(uiConfigList);
        // Matching uses isInstance, so an existing config of a subclass of the new one's runtime
        // class also blocks the add.
        if (findConfig(uiConfigList, uiConfig.getClass()) == null) {
            result.add(uiConfig);
        }
        return result;
    }

}
