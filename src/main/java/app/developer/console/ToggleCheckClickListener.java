/*
 * Flips the host console's persist-server check box on each click, whatever view was clicked; the
 * box is fetched from DeveloperConsole at click time, so the listener holds only the console.
 */
package app.developer.console;

import android.view.View;
import android.widget.CheckBox;

import com.seltedex.android.discover.views.admin.DeveloperConsole;

/**
 * A tap on the "keep this server" label toggles its check box.
 */
public class ToggleCheckClickListener implements View.OnClickListener {
    public final DeveloperConsole host;

    public ToggleCheckClickListener(DeveloperConsole host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        CheckBox persist = DeveloperConsole.getPersistServerSwitch(host);
        persist.setChecked(!persist.isChecked());
    }
}
