package app.experiments;

import java.util.HashMap;

public class ExperimentCache {
    private static HashMap<String, Object> cache;

    /**
     * Each construction replaces the shared static map, dropping earlier entries.
     */
    public ExperimentCache()
    {
        cache = new HashMap<>();
    }
}
