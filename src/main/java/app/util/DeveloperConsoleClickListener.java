/*
 * Counts taps on a view while developer mode is on. From the seventh tap it shows a countdown
 * toast, and the eleventh tap opens the developer console.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Opens the developer console after repeated taps.
 */
public final class DeveloperConsoleClickListener implements View.OnClickListener {

    public final Context context;
    public int tapCount;
    public Toast toast;

    public DeveloperConsoleClickListener(Context context) {
        this.context = context;
        this.tapCount = 0;
    }

    @Override
    public void onClick(View v) {
        // Outside developer mode, taps are ignored and not counted.
        if (!DeveloperSettings.isDeveloperMode()) { return; }
        // Reaching 10 returns before incrementing, so tapCount stays at 10 and every later tap
        // opens the console again. The toast exists by then because the taps at counts 6 to 9
        // created it.
        if (tapCount == 10) {
            DeveloperSettings.openDeveloperConsole(context);
            toast.setText("You have all the power now!");
            return;
        } else if (tapCount > 5) {
            // Counts 6 to 9 report 4, 3, 2 and 1 taps left; counts 0 to 5 only increment,
            // silently.
            String message = "Tap it " + (10 - tapCount) + " more times to see developer console";
            if (toast == null) {
                toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            } else {
                toast.setText(message);
            }
            toast.show();
        }

        tapCount++;
        Logger.debug("Clicked developer console " + tapCount);
    }
}
