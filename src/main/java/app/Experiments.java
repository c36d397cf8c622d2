/*
 * Static checks for two experiments. Each asks ExperimentUtils whether a named experiment has a
 * given value, logs the result under the Experiments tag and returns it.
 */
package app;

import app.experiments.ExperimentUtils;
import app.util.Logger;

public abstract class Experiments {

    private static final String TAG = "Experiments";

    /**
     * Returns whatever ExperimentUtils reports for the pair (hide_discovery_flight_deals, hide).
     * The log line is written on every call.
     */
    public static boolean isFlightDealsHidden() {
        final boolean hasExperiment = ExperimentUtils.isExperimentValue(
            "hide_discovery_flight_deals", "hide");
        Logger.log(TAG, "hideDiscoveryFlightDealExperiment experiment: hasExperiment=" +
            hasExperiment);
        return hasExperiment;
    }

    public static boolean isHybridHotelEnabled() {
        final boolean hasExperiment = ExperimentUtils.isExperimentValue(
            "hybrid_hotel_v3", "enabled");
        Logger.log(TAG, "useHybridHotelExperiment experiment: hasExperiment=" +
            hasExperiment);
        return hasExperiment;
    }
}
