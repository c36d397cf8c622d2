/*
 * Base for the app's AsyncTasks. Each construction logs the subclass's simple name and starts a
 * New Relic interaction under that name, so the interaction begins when the task is created, not
 * when it runs.
 */
package app.util;

import android.os.AsyncTask;

import com.newrelic.agent.android.NewRelic;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.tracing.Trace;

public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> implements TraceFieldInterface {
  public Trace trace;

  public BaseAsyncTask() {
    String classname = getClass().getSimpleName();
    Logger.debug("BaseAsyncTask: " + classname + " is called");
    NewRelic.startInteraction(classname);
  }

  /**
   * Stores the trace handed in through TraceFieldInterface.
   */
  public void _nr_setTrace(Trace trace) {
    try {
      this.trace = trace;
    } catch (Exception e) {

    }
  }
}
