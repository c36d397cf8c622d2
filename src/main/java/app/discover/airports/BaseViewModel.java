/*
 * Base for view models: teardown unsubscribes the instance from each EventBus stored in a field of
 * its concrete class, and pause does nothing unless overridden.
 */
package app.discover.airports;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import app.discover.common.observable.EventBus;

import java.lang.reflect.Field;

public abstract class BaseViewModel {
  public void onDestroy() {
    try {
      // Only fields declared on the runtime class are scanned, not inherited ones; any exception
      // ends the loop and is reported.
      Field[] fields = this.getClass().getDeclaredFields();
      for (int i = 0; fields != null && i < fields.length; i++) {
        if (EventBus.class.isAssignableFrom(fields[i].getType())) {
          fields[i].setAccessible(true);
          EventBus eventBus = (EventBus) fields[i].get(this);
          eventBus.unsubscribe(this);
        }
      }
    } catch (Exception e) {
      NewRelicHelper.Companion.recordException(e);
    }
  }
  public void onPause() {

  }

}
