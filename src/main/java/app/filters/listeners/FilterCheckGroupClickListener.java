/*
 * Turns a click on a generic filter row into a toggle of its checkbox, which then fires the
 * group's checked-change listener to update the whitelist.
 */
package app.filters.listeners;

import android.view.View;
import android.widget.CheckBox;

import com.seltedex.android.flights.ui.filters.FilterCheckGroup;

public class FilterCheckGroupClickListener implements View.OnClickListener {
    public final FilterCheckGroup group;
    public final CheckBox checkBox;

    public FilterCheckGroupClickListener(final FilterCheckGroup group, final CheckBox checkBox) {
        this.group = group;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(final View v) {
        checkBox.toggle();
    }
}
