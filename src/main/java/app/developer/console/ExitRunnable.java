/*
 * Restarts the app from its launch screen in a cleared task, then finishes the console.
 */
package app.developer.console;

import android.content.Intent;

import com.seltedex.android.discover.views.admin.DeveloperConsole;

/**
 * Restarts the app's screens: the task is cleared and the launcher screen starts again, so every
 * screen loads from the server and experiments now in force.
 */
public class ExitRunnable implements Runnable {
    public final DeveloperConsole host;

    public ExitRunnable(DeveloperConsole host) {
        this.host = host;
    }

    @Override
    public void run() {
        Intent launch = host.getPackageManager().getLaunchIntentForPackage(host.getPackageName());
        // When the package has no launch intent nothing is started, but the console still
        // finishes.
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            host.startActivity(launch);
        }
        host.finish();
    }
}
