/*
 * Subclassing TypeToken records HashMap<String, Experiment> as the generic type, so Gson can
 * rebuild the saved experiment map with typed values.
 */
package app.experiments;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class ExperimentMapType extends TypeToken<HashMap<String, Experiment>> {
    private final ExperimentManager experimentMap;

    public ExperimentMapType(ExperimentManager experimentMap) {
        super();
        this.experimentMap = experimentMap;
    }
}
