/*
 * Records whether the card should be saved to the account, copying the checkbox state to the
 * fragment on every change.
 */
package app.creditcards.form;

import android.widget.CompoundButton;

public class CardCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final CreditCardFormFragment presenter;

    public CardCheckedListener(CreditCardFormFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CreditCardFormFragment.setSaveCardToAccount(presenter, isChecked);
    }

}
