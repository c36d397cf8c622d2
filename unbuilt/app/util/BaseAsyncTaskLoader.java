package app.util;

import android.content.Context;

import com.newrelic.agent.android.NewRelic;

import b.p.b.a_2;

/**
 * Like BaseAsyncTask, each loader starts a New Relic interaction named after its subclass.
 */
public abstract class BaseAsyncTaskLoader<T> extends a_2<T> {
  public BaseAsyncTaskLoader(Context context) {
    super(context);
    j.e.b.i_2.b(context, "context");
    String classname = getClass().getSimpleName();
    Logger.debug("BaseAsyncTaskLoader: " + classname + " is called");
    NewRelic.startInteraction(classname);
  }
}
