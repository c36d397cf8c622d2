package app.discover.common.observable;

/**
 * An ObservableValue that does not fire change events unless the new value
 * is distinct from the current value.
 */
public class FilteredValue<T extends Comparable<T>> extends ObservableValue<T> {
  /**
   * When false, setting a value always stores it and notifies.
   */
  public Boolean filterDuplicates = true;

  public FilteredValue(T defaultValue) {
    super(defaultValue);
  }

  public FilteredValue(T defaultValue, boolean filterDuplicates) {
    super(defaultValue);
    this.filterDuplicates = filterDuplicates;
  }

  @Override
  public void setValue(T newValue) {
    setValue(newValue, true);
  }

  @Override
  public void setValue(T newValue, boolean notify) {
    // Duplicate values are dropped entirely: the value is not stored and nothing is posted.
    if (isNewValue(newValue)) {
      super.setValue(newValue, notify);
    }
  }

  public final boolean isNewValue(T newValue) {
    // Two nulls, the same instance, or equal objects all count as duplicates.
    if (filterDuplicates && (value == newValue || (value != null && newValue != null && value.equals(newValue)))) {
      return false;
    }
    return true;
  }

  public T getValue() {
    return value;
  }
}
