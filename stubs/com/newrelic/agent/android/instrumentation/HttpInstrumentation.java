// Stand-in for the New Relic agent's instrumentation (com.newrelic.agent.android, not served): the
// calls its byte-code rewriter put in the app pass straight through to the real call.
package com.newrelic.agent.android.instrumentation;

import java.net.URLConnection;

public class HttpInstrumentation {
    /**
     * Returned as it is; the agent wraps it so it can time requests.
     */
    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
