/*
 * Runs on the IntentService worker thread and turns one intent into an error report object. The
 * "stacktrace", "fatal" and optional "tag" extras are combined with the OS level, device model,
 * installed version code and the last search identifier from default preferences. The report is
 * then queued with saveEventually. Any throwable while building or queuing the report is
 * swallowed, so reporting never crashes the service.
 */
package com.seltedex.android.util;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.parse.Parse;
import com.parse.ParseObject;

/**
 * Intent service for sending error reports to Parse.
 */
public final class ErrorService extends IntentService {
    private static final String TAG = "ErrorService";

    public ErrorService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        Log.d(TAG, "onHandleIntent(intent=" + intent.toString() + ")");

        Parse.initialize(this,
                "YOUR_PARSE_APPLICATION_ID",
                "YOUR_PARSE_CLIENT_KEY");

        final String stacktrace = intent.getStringExtra("stacktrace");
        try {
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            // Gives an empty string when no search identifier has been stored, so the field is
            // always present on the report.
            final String sid = prefs.getString("com.seltedex.android.pref.LAST_SEARCHIDEN", "");

            // A missing extra counts as fatal, so the report goes to the fatal class unless the
            // sender passes false.
            final boolean fatal = intent.getBooleanExtra("fatal", true);
            final int versionCode =
                    this.getPackageManager().getPackageInfo("com.seltedex.android", 0).versionCode;

            final ParseObject errReport =
                    new ParseObject(fatal ? "Fatal45" : "Nonfatal45");
            errReport.put("trace", (Object) stacktrace);
            // Numbers and the flag are stored as strings, so every field on the report holds text.
            errReport.put("sdk_int", (Object) Integer.toString(Build.VERSION.SDK_INT));
            errReport.put("model", (Object) Build.MODEL);
            errReport.put("searchiden", (Object) sid);
            errReport.put("versioncode", (Object) Integer.toString(versionCode));
            errReport.put("fatal", (Object) Boolean.toString(fatal));

            final String tag = intent.getStringExtra("tag");
            if (tag != null) {
                errReport.put("tag", (Object) tag);
            }
            // Queues the save for the Parse SDK to send later, so the service does not wait for
            // the network.
            errReport.saveEventually();
        } catch (final Throwable t) {
            // Errors while reporting are ignored.
        }
    }
}
