package app.discover.common.observable;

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
}
