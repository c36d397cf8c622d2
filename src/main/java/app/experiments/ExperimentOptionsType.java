/*
 * Subclassing TypeToken records List<ExperimentOption> as the generic type, so Gson builds typed
 * option objects from the options JSON array.
 */
package app.experiments;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ExperimentOptionsType extends TypeToken<List<Experiment.ExperimentOption>> {
    private final Experiment experiments;

    public ExperimentOptionsType(Experiment experiment) {
        super();
        this.experiments = experiment;
    }
}
