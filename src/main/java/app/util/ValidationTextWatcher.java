/*
 * Calls its FieldValidator's updateIndicator after every text change; FieldValidator attaches one
 * of these when the field first gains focus.
 */
package app.util;

import android.text.Editable;

public class ValidationTextWatcher extends TextWatcherAdapter {
    public final FieldValidator validator;

    public ValidationTextWatcher(FieldValidator validator) {
        this.validator = validator;
    }

    @Override public void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);
        validator.updateIndicator();
    }
}
