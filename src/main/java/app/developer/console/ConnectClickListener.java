/*
 * Reads the server field and the keep switch, then asks the console's manager to connect, and
 * shows a hint when it refuses.
 */
package app.developer.console;

import android.view.View;

import com.seltedex.android.discover.views.admin.DeveloperConsole;

/**
 * Points the app at the server typed in the server field, kept when the check box is ticked.
 */
public class ConnectClickListener implements View.OnClickListener {
    public final DeveloperConsole host;

    public ConnectClickListener(DeveloperConsole host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        String address = String.valueOf(DeveloperConsole.getServerUrlInput(host).getText());
        boolean persist = DeveloperConsole.getPersistServerSwitch(host).isChecked();
        // A false result means no host could be found in the text, and nothing was changed.
        if (!DeveloperConsole.getExperimentManager(host).connect(address, persist)) {
            DeveloperConsole.showToast(host, "Enter a host, or host:port");
        }
    }
}
