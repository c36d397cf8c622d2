/*
 * Reports whether an activity should use a software rendering layer on specific device and
 * API-level combinations, exposed through one shared Companion instance.
 */
package app.util;

import android.app.Activity;
import android.os.Build;

import com.seltedex.android.search.ui.IntegratedSearchActivity;
import com.seltedex.android.ui.nps.NPSSurveyActivity;

public final class DeviceWorkarounds {

    public final static Companion companion = new Companion();

    public static final class Companion {
        public Companion() {
        }

        /**
         * @return true for the search and survey activities on API 26, or on a Mi A2 Lite with API 28.
         */
        public final boolean needsSoftwareLayer(Activity activity) {
            // Each check can only set the flag and never clears it, so matching either one is
            // enough to return true.
            boolean isSpecialCase = false;
            if (Build.VERSION.SDK_INT == 26 && (activity instanceof IntegratedSearchActivity || activity instanceof NPSSurveyActivity)) {
                isSpecialCase = true;
            }

            if ("Mi A2 Lite".equals(Build.MODEL) && Build.VERSION.SDK_INT == 28 && (activity instanceof IntegratedSearchActivity || activity instanceof NPSSurveyActivity)) {
                isSpecialCase = true;
            }

            return isSpecialCase;
        }
    }
}
