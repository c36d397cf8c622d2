// Stand-in for the New Relic agent's instrumentation (com.newrelic.agent.android, not served): the
// calls its byte-code rewriter put in the app pass straight through to the real call.
package com.newrelic.agent.android.instrumentation;

import org.json.JSONArray;
import org.json.JSONException;

public class JSONArrayInstrumentation {
    public static JSONArray init(String json) throws JSONException {
        return new JSONArray(json);
    }

    public static String toString(JSONArray jsonArray) {
        return jsonArray.toString();
    }
}
