/*
 * Hides the soft keyboard through AndroidUtils using whichever view was clicked, so one instance
 * can serve several views.
 */
package app.creditcards.form;

import android.view.View;

import com.seltedex.android.util.AndroidUtils;

public class HideKeyboardClickListener implements View.OnClickListener {
    public final CreditCardFormFragment fragment;

    public HideKeyboardClickListener(CreditCardFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AndroidUtils.hideKeyboard(view);
    }
}
