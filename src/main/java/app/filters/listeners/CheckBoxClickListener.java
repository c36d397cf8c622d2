/*
 * Lets a click on any view flip a given checkbox, so its checked-change listener runs as if the
 * box itself were tapped.
 */
package app.filters.listeners;

import android.view.View;
import android.widget.CheckBox;

public final class CheckBoxClickListener implements View.OnClickListener {
    public final CheckBox checkBox;

    @Override
    public final void onClick(View view) {
        this.checkBox.toggle();
    }

    public CheckBoxClickListener(CheckBox checkBox) {
        this.checkBox = checkBox;
    }
}
