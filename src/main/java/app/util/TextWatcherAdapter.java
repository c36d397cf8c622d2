/*
 * Every TextWatcher callback has an empty body, so a subclass overrides just the callbacks it
 * reacts to and need not write the other two.
 */
package app.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher to extend when only some of its callbacks matter: the others do nothing.
 */
public abstract class TextWatcherAdapter implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
