/*
 * When its button becomes checked, tells the sort group to select the sort named by sortKey;
 * unchecking is ignored, so only the newly chosen option triggers a selection.
 */
package app.flights.ui.sorts.listeners;

import android.widget.CompoundButton;

import com.seltedex.android.flights.ui.sorts.SortCheckGroup;

public class SortCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final SortCheckGroup sortGroup;
    public final String sortKey;

    public SortCheckChangeListener(SortCheckGroup sortFragment, String sortKey) {
        this.sortGroup = sortFragment;
        this.sortKey = sortKey;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            SortCheckGroup.selectSortByName(sortGroup, sortKey);
        }
    }
}
