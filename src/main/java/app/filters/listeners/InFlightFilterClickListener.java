/*
 * Turns a click on the in-flight filter row into a toggle of its checkbox, which then fires the
 * listener that sets the Wi-Fi requirement.
 */
package app.filters.listeners;

import android.view.View;
import android.widget.CheckBox;

import com.seltedex.android.flights.ui.filters.InFlightFilterCheckGroup;

public class InFlightFilterClickListener implements View.OnClickListener {
    public final InFlightFilterCheckGroup group;
    public final CheckBox checkBox;

    public InFlightFilterClickListener(final InFlightFilterCheckGroup group, final CheckBox checkBox) {
        this.group = group;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(final View v) {
        checkBox.toggle();
    }
}
