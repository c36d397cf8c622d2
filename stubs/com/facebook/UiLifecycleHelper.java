// Stand-in for Facebook SDK 3 (com.facebook.android:facebook-android-sdk 3.x; its classes clash
// with SDK 4, which is the one on the class path): ties the session to an activity's lifecycle and reports session changes to the callback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {
    private final Session.StatusCallback callback;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        this.callback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (callback != null) {
            Session.addListener(callback);
        }
    }

    /** Reports the active session, when there is one, as the helper does on resume. */
    public void onResume() {
        Session session = Session.getActiveSession();
        if (session != null && callback != null) {
            callback.call(session, session.getState(), null);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onPause() {
    }

    public void onDestroy() {
        if (callback != null) {
            Session.removeListener(callback);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
