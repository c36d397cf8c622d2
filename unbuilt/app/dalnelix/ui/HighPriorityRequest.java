package app.dalnelix.ui;

import com.android.volley.Request;

/**
 * Request used for notification setting updates; its priority is always HIGH.
 */
public class HighPriorityRequest extends f.a.b.c.q_2 {
    public final DalneLixSwitchListener owner;

    public HighPriorityRequest(DalneLixSwitchListener owner, int i, String url, String jsonObj, f.a.b.l_2.b_2 jsonListener, f.a.b.l_2.a_2 errorListener) {
        super(i, url, jsonObj, jsonListener, errorListener);
        this.owner = owner;
    }

    @Override
    public Request.Priority t() {
        return Request.Priority.HIGH;
    }
}
