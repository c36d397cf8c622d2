// Stand-in for the New Relic agent's instrumentation (com.newrelic.agent.android, not served): the
// calls its byte-code rewriter put in the app pass straight through to the real call.
package com.newrelic.agent.android.instrumentation;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

public class AsyncTaskInstrumentation {
    @SafeVarargs
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> execute(AsyncTask<Params, Progress, Result> task, Params... params) {
        return task.execute(params);
    }

    @SafeVarargs
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> executeOnExecutor(AsyncTask<Params, Progress, Result> task, Executor exec, Params... params) {
        return task.executeOnExecutor(exec, params);
    }
}
