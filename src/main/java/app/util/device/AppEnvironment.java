/*
 * Holds process-wide static state: the application context, its default SharedPreferences, a
 * cached debuggable flag, an optional error logger and a cached flag for whether Espresso is on
 * the class path. Companion.init must run first. getInstallId and getUserId read the preferences,
 * while getPackageInfo and an uncached isDebuggable read the context. Each throws an
 * uninitialized-property exception while what it needs is still null. isDebuggable and
 * isEspressoAvailable compute once and keep the answer in the static fields, which isDebugBuild
 * and isTestBuild read through. Package-manager lookup failures go to the error logger when one is
 * set.
 */
package app.util.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.example.mooqoo.utilities.UtilitiesProvider;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AppEnvironment {
    public static final Companion Companion = new Companion(null);
    public static Context appContext;
    public static SharedPreferences preferences;
    /**
     * Null means not yet computed. isDebuggable fills it on first use, and a value stored here
     * beforehand is returned without consulting the package manager.
     */
    public static Boolean debuggable;
    /**
     * May stay null. Lookup failures then go unreported, but the methods still return their
     * fallback values.
     */
    public static UtilitiesProvider.ErrorLogger errorLogger;
    /**
     * Null until isEspressoAvailable first runs, then holds the class-lookup result. Storing a
     * value here beforehand replaces detection.
     */
    public static AtomicBoolean espressoState;

    public static final Context getContext() {
        return AppEnvironment.appContext;
    }

    public static final void setContext(Context value) {
        AppEnvironment.appContext = value;
    }

    public static final SharedPreferences getPreferences() {
        return AppEnvironment.preferences;
    }

    public static final void setPreferences(SharedPreferences value) {
        AppEnvironment.preferences = value;
    }

    public static final Boolean getDebuggable() {
        return AppEnvironment.debuggable;
    }

    public static final void setDebuggable(Boolean value) {
        AppEnvironment.debuggable = value;
    }

    public static final UtilitiesProvider.ErrorLogger getErrorLogger() {
        return AppEnvironment.errorLogger;
    }

    public static final void setErrorLogger(UtilitiesProvider.ErrorLogger value) {
        AppEnvironment.errorLogger = value;
    }

    public static final AtomicBoolean getEspressoState() {
        return AppEnvironment.espressoState;
    }

    public static final void setEspressoState(AtomicBoolean value) {
        AppEnvironment.espressoState = value;
    }

    /** A debuggable (debug) build. */
    public static boolean isDebugBuild() {
        return Companion.isDebuggable();
    }

    /** A build running under instrumentation tests (Espresso on the class path). */
    public static boolean isTestBuild() {
        return Companion.isEspressoAvailable();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Rejects null with Kotlin's parameter check, unlike the outer static setter, which
         * accepts null.
         */
        public final void setErrorLogger(UtilitiesProvider.ErrorLogger eLogger) {
            Intrinsics.checkParameterIsNotNull(eLogger, "eLogger");
            AppEnvironment.setErrorLogger(eLogger);
        }

        public final void init(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Log.d("AppUtils", "AppUtils: init");
            setContext(context);
            // Calling init again replaces both the context and the preferences with those of the
            // new context.
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            Intrinsics.checkExpressionValueIsNotNull(defaultSharedPreferences, "PreferenceManager.getDef\u2026haredPreferences(context)");
            setPreferences(defaultSharedPreferences);
        }

        /**
         * Returns a persistent install id. The first time it is missing, a random UUID is created
         * and committed, so later calls return the same value while the preference survives.
         */
        public final String getInstallId() {
            SharedPreferences sharedPreferences = getPreferences();
            if (sharedPreferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
                throw null;
            }
            String installId = sharedPreferences.getString("install_id", null);
            // TextUtils.isEmpty treats both a missing key (null) and an empty stored string as
            // absent, so either case generates a new id.
            if (TextUtils.isEmpty(installId)) {
                installId = UUID.randomUUID().toString();
                sharedPreferences = getPreferences();
                if (sharedPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("install_id", installId);
                editor.commit();
            }
            Intrinsics.checkExpressionValueIsNotNull((Object) installId, "installId");
            return installId;
        }

        public final String getUserId() {
            SharedPreferences sharedPreferences = getPreferences();
            if (sharedPreferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
                throw null;
            }
            // Returns null when no userId is stored; nothing in this class writes that key.
            return sharedPreferences.getString("userId", null);
        }

        /**
         * Computes the flag once from the app's ApplicationInfo and caches it in debuggable, so
         * later calls skip the package manager. If the package is not found, the error is logged
         * when a logger is set and false is cached.
         */
        public final boolean isDebuggable() {
            if (getDebuggable() == null) {
                Context context = getContext();
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                PackageManager pm = context.getPackageManager();
                context = getContext();
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                String packageName = context.getPackageName();
                try {
                    ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
                    // The masked value is nonzero only for
                    // debuggable builds.
                    appInfo.flags = appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE;
                    // Only the debuggable bit survives the mask on this ApplicationInfo object.
                    // For example, flags 0x3 masked with FLAG_DEBUGGABLE (0x2) gives 0x2, which is
                    // nonzero, so true.
                    setDebuggable(Boolean.valueOf(appInfo.flags != 0));
                } catch (PackageManager.NameNotFoundException ex) {
                    UtilitiesProvider.ErrorLogger errorLogger = getErrorLogger();
                    if (errorLogger != null) {
                        errorLogger.log(ex);
                    }
                    setDebuggable(Boolean.valueOf(false));
                }
            }
            Boolean booleanValue = getDebuggable();
            if (booleanValue != null) {
                return booleanValue.booleanValue();
            }
            Intrinsics.throwNpe();
            throw null;
        }

        public final boolean isEspressoAvailable() {
            // Locks on the Companion instance so the class lookup and the cache write run once,
            // even with concurrent first callers.
            synchronized (this) {
                if (getEspressoState() == null) {
                    boolean result;
                    try {
                        // Whether this class loads is the only signal used; nothing from it is
                        // called.
                        Class.forName("android.support.test.espresso.Espresso");
                        result = true;
                    } catch (ClassNotFoundException exception) {
                        result = false;
                    }
                    setEspressoState(new AtomicBoolean(result));
                }

                AtomicBoolean result = getEspressoState();
                if (result != null) {
                    boolean isEnabled = result.get();
                    return isEnabled;
                }
                Intrinsics.throwNpe();
                throw null;
            }
        }

        /**
         * Looks up the app's own PackageInfo with no extra flags. A not-found package is logged
         * when a logger is set and yields null. A null context throws instead, because that
         * exception is not caught here.
         */
        public final PackageInfo getPackageInfo() {
            PackageInfo packageInfo;
            try {
                Context context = getContext();
                if (context != null) {
                    PackageManager packageManager = context.getPackageManager();
                    context = getContext();
                    if (context != null) {
                        packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                        return packageInfo;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            } catch (PackageManager.NameNotFoundException e) {
                UtilitiesProvider.ErrorLogger errorLogger = getErrorLogger();
                if (errorLogger != null) {
                    errorLogger.log(e);
                }
                packageInfo = null;
            }
            return packageInfo;
        }
    }
}
