/*
 * A Volley request for notification switch updates that keeps a reference to the switch listener
 * that sent it and reports HIGH priority. The queue therefore dispatches it ahead of waiting
 * requests with lower priority.
 */
package app.dalnelix.ui;

import com.android.volley.Request;

import app.net.http.json.DealsJsonRequest;

public class HighPriorityRequest extends DealsJsonRequest {
    public final DalneLixSwitchListener owner;

    public HighPriorityRequest(DalneLixSwitchListener owner, int i, String url, String jsonObj, com.android.volley.Response.Listener jsonListener, com.android.volley.Response.ErrorListener errorListener) {
        super(i, url, jsonObj, jsonListener, errorListener);
        this.owner = owner;
    }

    @Override
    public Request.Priority getPriority() {
        return Request.Priority.HIGH;
    }
}
