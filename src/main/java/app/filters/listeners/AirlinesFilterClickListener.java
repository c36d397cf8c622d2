/*
 * Turns a click on an airline filter row into a toggle of its checkbox, so a tap anywhere on the
 * row flips the box and fires its checked-change listener.
 */
package app.filters.listeners;

import android.view.View;
import android.widget.CheckBox;

import com.seltedex.android.flights.ui.filters.AirlinesFilterCheckGroup;

public class AirlinesFilterClickListener implements View.OnClickListener {
    public final AirlinesFilterCheckGroup group;
    public final CheckBox checkBox;

    public AirlinesFilterClickListener(final AirlinesFilterCheckGroup group, final CheckBox checkbox) {
        this.group = group;
        this.checkBox = checkbox;
    }

    @Override
    public void onClick(final View view) {
        checkBox.toggle();
    }
}
