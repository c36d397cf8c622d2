/*
 * Fire-and-forget outcome of the basic settings save. Success only writes a log line and failure
 * is only reported to New Relic, so the user sees nothing either way.
 */
package app;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import app.api.request.ApiRequest;
import app.util.Logger;

/**
 * Answer of saving the basic settings (the home airport) to the server.
 */
public class BasicSettingsListener implements ApiRequest.Callback<Object> {

    @Override
    public void onSuccess(Object result) {
        Logger.info("Basic settings saved");
    }

    @Override
    public void onError(Exception e) {
        NewRelicHelper.Companion.recordException(e);
    }
}
