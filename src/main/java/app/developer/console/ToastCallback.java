/*
 * Passes each string delivered to onValue straight to DeveloperConsole.showToast with the console
 * it was built with, so every value this listener receives appears as a toast.
 */
package app.developer.console;

import com.seltedex.android.discover.views.admin.DeveloperConsole;

/**
 * Tells the developer which server the app now talks to, and other outcomes, in a toast.
 */
public class ToastCallback implements DeveloperSettingsManager.Listener<String> {
    public final DeveloperConsole host;

    public ToastCallback(DeveloperConsole host) {
        this.host = host;
    }

    @Override
    public void onValue(String message) {
        DeveloperConsole.showToast(host, message);
    }
}
