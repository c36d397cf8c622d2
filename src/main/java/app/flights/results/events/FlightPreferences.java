/*
 * Bundles shared preferences, an experiment manager and an app checker into one immutable object
 * so they can be passed around together.
 */
package app.flights.results.events;

import android.content.SharedPreferences;

import app.experiments.ExperimentManager;
import app.util.UnitedAppChecker;

/**
 * Holds the SharedPreferences, experiment manager and United utilities used by flights.
 */
public final class FlightPreferences {
    /**
     * All three fields are final and public and are set once by the constructor; the two getters
     * return those same references, and the experiment manager is reached only through its field.
     */
    public final SharedPreferences sharedPreferences;
    public final ExperimentManager experimentManager;
    public final UnitedAppChecker unitedUtils;

    public FlightPreferences(SharedPreferences sharedPreferences,
                             ExperimentManager experimentManager,
                             UnitedAppChecker unitedUtils) {
        this.sharedPreferences = sharedPreferences;
        this.experimentManager = experimentManager;
        this.unitedUtils = unitedUtils;
    }

    public final SharedPreferences getSharedPreferences() {
        return this.sharedPreferences;
    }

    public final UnitedAppChecker getUnitedUtils() {
        return this.unitedUtils;
    }
}
