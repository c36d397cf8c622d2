/*
 * Turns a click on an airport filter row into a toggle of its checkbox, unless the group reports
 * that it holds the only option.
 */
package app.filters.listeners;

import android.view.View;
import android.widget.CheckBox;

import com.seltedex.android.flights.ui.filters.AirportsFilterCheckGroup;

public class AirportsFilterClickListener implements View.OnClickListener {
    public final AirportsFilterCheckGroup group;
    public final CheckBox checkBox;

    public AirportsFilterClickListener(final AirportsFilterCheckGroup group, final CheckBox checkBox) {
        this.group = group;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(final View view) {
        // When getOnlyOption returns true, the click does nothing, so the box keeps its state and
        // no checked-change listener fires.
        if (!AirportsFilterCheckGroup.getOnlyOption(group)) {
            checkBox.toggle();
        }
    }
}
