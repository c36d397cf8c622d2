/*
 * Makes a click anywhere on a row act as a click on its radio button, but only while that button
 * is unchecked, so clicking an already selected row does nothing.
 */
package app.flights.ui.sorts.listeners;

import android.view.View;
import android.widget.RadioButton;

import com.seltedex.android.flights.ui.sorts.SortCheckGroup_MWeb;

public class MWebRadioRowClickListener implements View.OnClickListener {
    public final SortCheckGroup_MWeb sortGroup;
    public final RadioButton radioButton;

    public MWebRadioRowClickListener(SortCheckGroup_MWeb sortFragment, RadioButton radioButton) {
        this.sortGroup = sortFragment;
        this.radioButton = radioButton;
    }

    @Override
    public void onClick(View view) {
        if (!radioButton.isChecked()) {
            radioButton.callOnClick();
        }
    }
}
