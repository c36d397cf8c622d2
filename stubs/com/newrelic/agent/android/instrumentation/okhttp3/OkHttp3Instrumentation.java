// Stand-in for the New Relic agent's instrumentation (com.newrelic.agent.android, not served): the
// calls its byte-code rewriter put in the app pass straight through to the real call.
package com.newrelic.agent.android.instrumentation.okhttp3;

import okhttp3.Request;

public class OkHttp3Instrumentation {
    public static Request build(Request.Builder builder) {
        return builder.build();
    }
}
