/*
 * On click, hands this listener's radio button to SortCheckGroup's static selectRadioButtonFor, so
 * the group decides how the selection is applied.
 */
package app.flights.ui.sorts.listeners;

import android.view.View;
import android.widget.RadioButton;

import com.seltedex.android.flights.ui.sorts.SortCheckGroup;

public class RadioRowSelectListener implements View.OnClickListener {
    public final SortCheckGroup sortGroup;
    public final RadioButton radioButton;

    public RadioRowSelectListener(SortCheckGroup sortFragment, RadioButton radioButton) {
        this.sortGroup = sortFragment;
        this.radioButton = radioButton;
    }

    @Override
    public void onClick(View view) {
        SortCheckGroup.selectRadioButtonFor(sortGroup, radioButton);
    }
}
