/*
 * Turns a click on a stops filter row into a toggle of its checkbox, which then fires the listener
 * that updates the allowed stop counts.
 */
package app.filters.listeners;

import android.view.View;
import android.widget.CheckBox;

import com.seltedex.android.flights.ui.filters.StopsFilterCheckGroup;

public class StopsFilterClickListener implements View.OnClickListener {
    public final StopsFilterCheckGroup group;
    public final CheckBox checkBox;

    public StopsFilterClickListener(final StopsFilterCheckGroup group, final CheckBox checkbox) {
        this.group = group;
        this.checkBox = checkbox;
    }

    @Override
    public void onClick(final View view) {
        checkBox.toggle();
    }
}
