/*
 * Outcome of the start-up experiments fetch. Success sets up the application's session store.
 * Failure only records the Volley error to New Relic, so on that path this callback leaves the
 * session store unset.
 */
package app;

import com.android.volley.VolleyError;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import app.experiments.ExperimentManager;

/**
 * Answer of the experiments fetch at start-up: the buckets are kept in the session store for
 * this process.
 */
public class ExperimentsCallback implements ExperimentManager.ExperimentsCallback {
    public final SeltedexApplication app;

    public ExperimentsCallback(SeltedexApplication app) {
        this.app = app;
    }

    @Override
    public void onSuccess() {
        app.initSessionStore();
    }

    @Override
    public void onError(VolleyError error) {
        NewRelicHelper.Companion.recordException(error);
    }
}
