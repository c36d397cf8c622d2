/*
 * On the reset click, asks the console's manager to go back to the built-in server.
 */
package app.developer.console;

import android.view.View;

import com.seltedex.android.discover.views.admin.DeveloperConsole;

/**
 * Goes back to the built-in server.
 */
public class ResetClickListener implements View.OnClickListener {
    public final DeveloperConsole host;

    public ResetClickListener(DeveloperConsole host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        DeveloperConsole.getExperimentManager(host).reset();
    }
}
