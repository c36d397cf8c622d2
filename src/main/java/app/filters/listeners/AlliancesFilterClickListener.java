/*
 * Turns a click on an alliance filter row into a toggle of its checkbox, which then fires the
 * box's checked-change listener.
 */
package app.filters.listeners;

import android.view.View;
import android.widget.CheckBox;

import com.seltedex.android.flights.ui.filters.AlliancesFilterCheckGroup;

public class AlliancesFilterClickListener implements View.OnClickListener {
    public final AlliancesFilterCheckGroup group;
    public final CheckBox checkBox;

    public AlliancesFilterClickListener(final AlliancesFilterCheckGroup group, final CheckBox checkbox) {
        this.group = group;
        this.checkBox = checkbox;
    }

    @Override
    public void onClick(final View view) {
        checkBox.toggle();
    }
}
