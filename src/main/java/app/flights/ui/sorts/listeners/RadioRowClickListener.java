/*
 * Lets a click on a row act as a click on its radio button, triggering it only while the button is
 * unchecked, so re-clicking the selected row has no effect.
 */
package app.flights.ui.sorts.listeners;

import android.view.View;
import android.widget.RadioButton;

import com.seltedex.android.flights.ui.sorts.SortCheckGroup;

public class RadioRowClickListener implements View.OnClickListener {
    public final SortCheckGroup sortGroup;
    public final RadioButton radioButton;

    public RadioRowClickListener(SortCheckGroup sortFragment, RadioButton radioButton) {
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
