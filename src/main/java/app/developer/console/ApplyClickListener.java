/*
 * On the save click, hides the experiment list and then asks the console's experiment manager to
 * apply the edited buckets.
 */
package app.developer.console;

import android.view.View;

import com.seltedex.android.discover.views.admin.DeveloperConsole;

/**
 * Saves the edited experiment buckets and closes the list.
 */
public class ApplyClickListener implements View.OnClickListener {
    public final DeveloperConsole host;

    public ApplyClickListener(DeveloperConsole host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        DeveloperConsole.setExperimentsVisible(host, false);
        // Applying stores the buckets and notifies the restart listeners, so it comes after the
        // list is hidden.
        DeveloperConsole.getExperimentManager(host).applyExperiments();
    }
}
