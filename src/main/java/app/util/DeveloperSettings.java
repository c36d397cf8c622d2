/*
 * Holds a process-wide developer-mode flag in a static field, with helpers that open the
 * DeveloperConsole activity. bindDeveloperClicks wires a header view to
 * DeveloperConsoleClickListener and a separate click layer to DebugFlagClickListener, which turns
 * the flag on. Either view may be null and is then skipped.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.seltedex.android.discover.views.admin.DeveloperConsole;

public class DeveloperSettings {

    public static boolean developerMode;

    public static boolean isDeveloperMode() {
        return developerMode;
    }

    /**
     * Returns the value just stored, so a caller can set the flag and test it in one expression.
     */
    public static boolean setDeveloperMode(boolean mode) {
        developerMode = mode;
        return developerMode;
    }

    public static void startDeveloperConsole(Context context) {
        Intent intent = new Intent(context, DeveloperConsole.class);
        context.startActivity(intent);
    }

    public static void bindDeveloperClicks(Context context, View header, View clickLayer) {
        if (header != null) {
            header.setOnClickListener(new DeveloperConsoleClickListener(context));
        }
        if (clickLayer != null) {
            clickLayer.setOnClickListener(new DebugFlagClickListener());
        }
    }

    public static void openDeveloperConsole(Context context) {
        startDeveloperConsole(context);
    }
}
