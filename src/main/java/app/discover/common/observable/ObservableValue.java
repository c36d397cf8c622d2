package app.discover.common.observable;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

/**
 * Holds one value and posts to its subscribers when the value is set.
 */
public class ObservableValue<T> extends EventBus {
  public T value;

  public ObservableValue(T defaultValue) {
    this.value = defaultValue;
  }

  public void setValue(T newValue, boolean notify) {
    this.value = newValue;
    // With notify false the value changes silently.
    if (notify) this.post();
  }

  public void setValue(T newValue) {
    setValue(newValue, true);
  }

  public T getValue() {
    return value;
  }

  /** Hands each posted value to the observer, for as long as the owner subscribes. */
  public void observe(LifecycleOwner owner, Observer<? super T> observer) {
    subscribe(owner, () -> observer.onChanged(getValue()));
  }

  public void removeObservers(LifecycleOwner owner) {
    unsubscribe(owner);
  }

  /** Drops the owner's subscriptions when its lifecycle ends. */
  public void bindOwner(LifecycleOwner owner) {
    owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
      if (event == Lifecycle.Event.ON_DESTROY) {
        removeObservers(source);
      }
    });
  }
}
