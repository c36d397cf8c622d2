/*
 * Passes the experiments the settings report to the console, which fills its list from them.
 */
package app.developer.console;

import com.seltedex.android.discover.views.admin.DeveloperConsole;

import java.util.Map;

import app.experiments.Experiment;

/**
 * Lists the experiments and their options in the console.
 */
public class ExperimentsMapCallback implements DeveloperSettingsManager.Listener<Map<String, Experiment>> {
    public final DeveloperConsole host;

    public ExperimentsMapCallback(DeveloperConsole host) {
        this.host = host;
    }

    @Override
    public void onValue(Map<String, Experiment> experiments) {
        // Called when initialize reports the experiments.
        DeveloperConsole.populateExperiments(host, experiments);
    }
}
