/*
 * Static helpers over shared preferences and the shared ExperimentManager: one checks whether
 * custom buckets are saved, and the other checks whether the user gets a given variant.
 */
package app.experiments;

import com.seltedex.android.SeltedexApplication;

public class ExperimentUtils {

    public static boolean hasCustomBuckets() {
        return SeltedexApplication.getPrefs().contains("custom_experiment_buckets");
    }

    /**
     * Each call also reports the lookup to analytics through getVariant.
     */
    public static boolean isExperimentValue(String experimentName, String value) {
        return ExperimentManager.getInstance().isVariant(experimentName, value);
    }
}
