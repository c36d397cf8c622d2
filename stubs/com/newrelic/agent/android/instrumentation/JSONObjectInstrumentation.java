// Stand-in for the New Relic agent's instrumentation (com.newrelic.agent.android, not served): the
// calls its byte-code rewriter put in the app pass straight through to the real call.
package com.newrelic.agent.android.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectInstrumentation {
    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }

    public static String toString(JSONObject jsonObject) {
        return jsonObject.toString();
    }

    public static String toString(JSONObject jsonObject, int indentSpaces) throws JSONException {
        return jsonObject.toString(indentSpaces);
    }
}
