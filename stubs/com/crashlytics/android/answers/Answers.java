// Stand-in for Crashlytics Answers (com.crashlytics.sdk.android:answers, Fabric only, not served):
// there is no Answers service here, so the custom events are written to the log.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", event.toString());
    }
}
