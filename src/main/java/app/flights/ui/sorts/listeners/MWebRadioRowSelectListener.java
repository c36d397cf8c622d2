/*
 * On click, asks the sort group to select this listener's radio button through
 * SortCheckGroup_MWeb's static selectRadioButtonFor, leaving the selection logic to the group.
 */
package app.flights.ui.sorts.listeners;

import android.view.View;
import android.widget.RadioButton;

import com.seltedex.android.flights.ui.sorts.SortCheckGroup_MWeb;

public class MWebRadioRowSelectListener implements View.OnClickListener {
    public final SortCheckGroup_MWeb sortGroup;
    public final RadioButton radioButton;

    public MWebRadioRowSelectListener(SortCheckGroup_MWeb sortFragment, RadioButton radioButton) {
        this.sortGroup = sortFragment;
        this.radioButton = radioButton;
    }

    @Override
    public void onClick(View view) {
        SortCheckGroup_MWeb.selectRadioButtonFor(sortGroup, radioButton);
    }
}
