package com.seltedex.android.util;

import android.content.Context;
import android.content.Intent;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Reports a caught error: to New Relic, and as an error report that ErrorService sends in the
 * background (its stack trace, whether it was fatal, and the tag of the component it came from).
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    /** A non-fatal error with no tag, reported through the application. */
    public static void report(Throwable e) {
        report(SeltedexApplication.instance, e, null, false);
    }

    public static void report(Context context, Throwable e, String tag, boolean fatal) {
        // recordException takes an Exception, so an Error or other throwable is wrapped first;
        // this step runs even when the context is null.
        NewRelicHelper.Companion.recordException(e instanceof Exception ? (Exception) e : new Exception(e));
        if (context == null) {
            return;
        }
        StringWriter trace = new StringWriter();
        // The trace is turned into a string because the intent carries it as a text extra.
        e.printStackTrace(new PrintWriter(trace));
        Intent intent = new Intent(context, ErrorService.class);
        intent.putExtra("stacktrace", trace.toString());
        intent.putExtra("fatal", fatal);
        if (tag != null) {
            intent.putExtra("tag", tag);
        }
        context.startService(intent);
    }
}
