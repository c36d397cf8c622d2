/*
 * Keeps two linked duration pickers from crossing, and copies their values into the owning dialog
 * fragment's minDuration and maxDuration.
 */
package app.discover.themes.filters;

import android.widget.NumberPicker;

import biz.kasual.materialnumberpicker.MaterialNumberPicker;

public class DurationChangeListener implements NumberPicker.OnValueChangeListener {
    public final DurationPickerDialogFragment owner;
    public final boolean isMinPicker;
    public final MaterialNumberPicker picker;

    public DurationChangeListener(DurationPickerDialogFragment owner, boolean isMinPicker, MaterialNumberPicker picker) {
        this.owner = owner;
        this.isMinPicker = isMinPicker;
        this.picker = picker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newValue) {
        // A minimum moved above the linked picker raises that picker to match: with the linked
        // picker at 5 and this one moved to 7, both become 7. NumberPicker.setValue does not fire
        // this listener, so the owner's other field is set here by hand.
        if (isMinPicker) {
            if (this.picker.getValue() < newValue) {
                this.picker.setValue(newValue);
                owner.maxDuration = newValue;
            }
            owner.minDuration = newValue;
        } else {
            // Mirror case: a maximum moved below the linked picker pulls that picker down and
            // lowers minDuration.
            if (this.picker.getValue() > newValue){
                this.picker.setValue(newValue);
                owner.minDuration = newValue;
            }
            owner.maxDuration = newValue;
        }
    }
}
