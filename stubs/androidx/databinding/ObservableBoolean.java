// Stand-in for androidx.databinding.ObservableBoolean (data binding runtime, not served): a boolean
// that notifies its callbacks when it changes.
package androidx.databinding;

/**
 * Unlike the library class, neither Parcelable nor Serializable.
 */
public class ObservableBoolean extends BaseObservable {
    private boolean value;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        this.value = value;
    }

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
