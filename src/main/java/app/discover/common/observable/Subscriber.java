package app.discover.common.observable;

import app.discover.common.callback.Action2;

import java.lang.ref.WeakReference;

/**
 * A callback tied to a weakly held target, so a subscription does not keep its owner alive.
 */
public class Subscriber {
  public Action2 callback;

  // weak reference prevents subscribers from remaining in the event queue
  // after they have left the scope
  public WeakReference<Object> target;

  public Subscriber(Object target, Action2 callback) {
    this.target = new WeakReference(target);
    this.callback = callback;
  }

  public boolean matches(Object obj) {
    // A collected target matches null only.
    return (target.get() == obj) || (target.get() != null && target.get().equals(obj));
  }

  public boolean isAlive() {
    return target.get() != null;
  }

  public void dispatch() {
    if (isAlive()) {
      callback.onCall();
    }
  }
}
