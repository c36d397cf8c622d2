/*
 * Base for loaders; each construction logs the concrete subclass's simple name and starts a New
 * Relic interaction under it.
 */
package app.util;

import android.content.Context;

import com.newrelic.agent.android.NewRelic;

import androidx.loader.content.AsyncTaskLoader;

public abstract class BaseAsyncTaskLoader<T> extends AsyncTaskLoader<T> {
  public BaseAsyncTaskLoader(Context context) {
    super(context);
    // The null check runs after super(context), so the superclass receives the context first; a
    // null context throws here.
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
    String classname = getClass().getSimpleName();
    Logger.debug("BaseAsyncTaskLoader: " + classname + " is called");
    NewRelic.startInteraction(classname);
  }
}
