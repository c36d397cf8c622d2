/*
 * Handles a successful switch update by logging the response at info level; String.valueOf turns a
 * null response into "null" so logging does not fail.
 */
package app.dalnelix.ui;

import app.util.Logger;

import org.json.JSONObject;

public class UpdateSuccessListener implements com.android.volley.Response.Listener<JSONObject> {
    public final DalneLixSwitchListener owner;

    public UpdateSuccessListener(DalneLixSwitchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(final JSONObject response) {
        Logger.logInfo(String.valueOf(response));
    }
}
