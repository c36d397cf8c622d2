package app.creditcards.form;

import android.view.View;

import com.seltedex.android.util.AndroidUtils;

/**
 * Hides the keyboard when focus is lost, then forwards the focus change to the wrapped
 * listener, if the field had one.
 */
public class ChainedFocusListener implements View.OnFocusChangeListener {
    public final View.OnFocusChangeListener delegate;

    public final CreditCardFormFragment presenter;

    public ChainedFocusListener(CreditCardFormFragment presenter, View.OnFocusChangeListener delegate) {
        this.presenter = presenter;
        this.delegate = delegate;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            AndroidUtils.hideKeyboard(v);
        }
        if (this.delegate != null) {
            this.delegate.onFocusChange(v, hasFocus);
        }
    }
}
