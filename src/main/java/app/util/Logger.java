/*
 * Static logging front end over android.util.Log, where every method does nothing unless
 * AndroidUtils.isLoggingEnabled() returns true. Methods without a tag argument derive the tag from
 * the calling class through the current stack trace, while the tagged variants pass the given tag
 * straight through.
 */
package app.util;

import android.util.Log;

import com.seltedex.android.util.AndroidUtils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Logger{
    /**
     * Matches a trailing $ followed by digits, as on anonymous inner classes. So Foo$1 logs as
     * Foo, while a named nested class such as Foo$Bar keeps its suffix.
     */
    private static final Pattern classSuffixPattern = Pattern.compile("\\$\\d+$");

    private static String callerClassName() {
        // Frame 4 is the caller only when exactly one Logger method sits between it and this
        // helper, so this must be called directly from a public logging method.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        //the class name of the object which actually called the logging method.
        String className = stackTrace[4].getClassName();

        Matcher matcher = classSuffixPattern.matcher(className);
        if (matcher != null && matcher.find()) {
            className = matcher.replaceAll("");
        }
        // Drops the package, so com.a.Foo becomes Foo.
        return className.substring(className.lastIndexOf('.') + 1);
    }

    /**
     * A null message logs as an empty string here and in logInfo, whereas debug, info, warn, error
     * and log print the text null.
     */
    public static void logError(String message) {
        if (AndroidUtils.isLoggingEnabled()) {
            Log.e(callerClassName(), org.apache.commons.lang3.StringUtils.defaultString(message));
        }
    }

    public static void logErrorWithTag(String TAG, String message) {
        if (AndroidUtils.isLoggingEnabled()) {
            Log.e(TAG, message);
        }
    }

    public static void logErrorWithThrowable(String TAG, String message, Throwable t) {
        if (AndroidUtils.isLoggingEnabled()) {
            Log.e(TAG, message, t);
        }
    }

    public static void logDebug(String msg) {
        if (AndroidUtils.isLoggingEnabled()) {
            Log.d(callerClassName(), msg);
        }
    }

    public static void logDebugWithTag(String TAG, String msg) {
        if (AndroidUtils.isLoggingEnabled()) {
            Log.d(TAG, msg);
        }
    }

    public static void logVerboseWithTag(String TAG, String msg) {
        if (AndroidUtils.isLoggingEnabled()) {
            Log.v(TAG, msg);
        }
    }

    public static void logWarning(String msg) {
        if (AndroidUtils.isLoggingEnabled()) {
            Log.w(callerClassName(), msg);
        }
    }

    public static void logWtfWithTag(String TAG, String msg) {
        if (AndroidUtils.isLoggingEnabled()) {
            Log.wtf(TAG, msg);
        }
    }

    public static void logInfo(String message) {
        if (AndroidUtils.isLoggingEnabled()) {
            Log.i(callerClassName(), org.apache.commons.lang3.StringUtils.defaultString(message));
        }
    }

    public static void logMap(Map<?, ?> map) {
        if (AndroidUtils.isLoggingEnabled()) {
            // A null map logs the single line empty, while an empty non-null map logs nothing.
            // Each entry goes out as its own info line.
            if (map == null) {
                Log.i(callerClassName(), "empty");
            } else {
                for (Map.Entry<?, ?> entry : map.entrySet()) {
                    Log.i(callerClassName(), entry.getKey() + " = " + entry.getValue());
                }
            }
        }
    }
    /**
     * Same as logDebug, except that a null message becomes the text null through String.valueOf.
     */
    public static void debug(String msg) {
        if (AndroidUtils.isLoggingEnabled()) {
            Log.d(callerClassName(), String.valueOf(msg));
        }
    }

    public static void debug(String TAG, String msg) {
        logDebugWithTag(TAG, msg);
    }

    public static void info(String message) {
        if (AndroidUtils.isLoggingEnabled()) {
            Log.i(callerClassName(), String.valueOf(message));
        }
    }

    public static void warn(String msg) {
        if (AndroidUtils.isLoggingEnabled()) {
            Log.w(callerClassName(), String.valueOf(msg));
        }
    }

    public static void error(String message) {
        if (AndroidUtils.isLoggingEnabled()) {
            Log.e(callerClassName(), String.valueOf(message));
        }
    }

    /** Logs any value (a response body, a message) at debug level. */
    public static void log(Object message) {
        if (AndroidUtils.isLoggingEnabled()) {
            Log.d(callerClassName(), String.valueOf(message));
        }
    }

    public static void log(String TAG, String msg) {
        logDebugWithTag(TAG, msg);
    }
}
