/*
 * Clicking the bound view sets DeveloperSettings' developer mode to true; this listener never
 * clears it.
 */
package app.util;

import android.view.View;

public final class DebugFlagClickListener implements View.OnClickListener {
    @Override public void onClick(View v) {
        DeveloperSettings.setDeveloperMode(true);
    }
}
