/*
 * On the cancel click, hides the experiment list without saving; edits stay in the manager's copy.
 */
package app.developer.console;

import android.view.View;

import com.seltedex.android.discover.views.admin.DeveloperConsole;

/**
 * Closes the experiment list without saving.
 */
public class DisableClickListener implements View.OnClickListener {
    public final DeveloperConsole host;

    public DisableClickListener(DeveloperConsole host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        DeveloperConsole.setExperimentsVisible(host, false);
    }
}
