/*
 * Selects all of a field's text whenever the field gains focus.
 */
package app.creditcards.form;

import android.view.View;

import com.seltedex.android.ui.ValidatingEditText;

public class SelectAllOnFocusListener implements View.OnFocusChangeListener {
    public final ValidatingEditText editText;

    public final CreditCardFormFragment presenter;

    public SelectAllOnFocusListener(CreditCardFormFragment presenter, ValidatingEditText editText) {
        this.presenter = presenter;
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Posting defers the selection until the current focus change has been handled; losing
            // focus does nothing.
            editText.post(new SelectAllRunnable(this));
        }
    }
}
