/*
 * Handles the Enter key in the address autocomplete flow. On key release it either moves focus to
 * the given text field or closes the suggestion drop-down and keyboard, depending on the
 * fragment's mode.
 */
package app.creditcards.form;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.seltedex.android.ui.ValidatingHipAutoCompleteTextView;
import com.seltedex.android.util.AndroidUtils;

public class EnterKeyListener implements View.OnKeyListener {
    public final ValidatingHipAutoCompleteTextView autoCompleteView;

    public final EditText editText;

    public final CreditCardFormFragment presenter;

    public EnterKeyListener(CreditCardFormFragment presenter, EditText editText,
            ValidatingHipAutoCompleteTextView autoCompleteView) {
        this.presenter = presenter;
        this.editText = editText;
        this.autoCompleteView = autoCompleteView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Fires once per key release.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
            // In this mode the key is consumed by returning true. Otherwise false lets the field's
            // own Enter handling run as well, as it does for every other key and for key presses.
            if (CreditCardFormFragment.isBohMode(this.presenter)) {
                this.editText.requestFocus();
                return true;
            } else {
                this.autoCompleteView.dismissDropDown();
                AndroidUtils.hideKeyboard(this.autoCompleteView);
            }
        }
        return false;
    }
}
