/*
 * Writes each server address the settings report into the console's server field.
 */
package app.developer.console;

import com.seltedex.android.discover.views.admin.DeveloperConsole;

/**
 * Shows the current server in the console's server field.
 */
public class TextSetterCallback implements DeveloperSettingsManager.Listener<String> {
    public final DeveloperConsole host;

    public TextSetterCallback(DeveloperConsole host) {
        this.host = host;
    }

    @Override
    public void onValue(String serverAddress) {
        DeveloperConsole.getServerUrlInput(host).setText(serverAddress);
    }
}
