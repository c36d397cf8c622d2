/*
 * On the edit click, shows the experiment list together with its save and cancel controls.
 */
package app.developer.console;

import android.view.View;

import com.seltedex.android.discover.views.admin.DeveloperConsole;

/**
 * Opens the experiment list for editing, with its save and cancel controls.
 */
public class EnableClickListener implements View.OnClickListener {
    public final DeveloperConsole host;

    public EnableClickListener(DeveloperConsole host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        DeveloperConsole.setExperimentsVisible(host, true);
    }
}
