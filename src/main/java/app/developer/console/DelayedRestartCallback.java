/*
 * Turns a restart request into a toast followed by a restart scheduled after the given delay.
 */
package app.developer.console;

import com.seltedex.android.discover.views.admin.DeveloperConsole;

/**
 * Restarts the app after the delay the settings ask for, once a kept server or saved experiments
 * need a fresh start.
 */
public class DelayedRestartCallback implements DeveloperSettingsManager.Listener<Long> {
    public final DeveloperConsole host;

    public DelayedRestartCallback(DeveloperConsole host) {
        this.host = host;
    }

    @Override
    public void onValue(Long delay) {
        DeveloperConsole.showToast(host, "Restarting the app…");
        // The delay is the one the settings report.
        DeveloperConsole.scheduleDelayed(host, delay);
    }
}
