package com.seltedex.android.util

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.location.LocationManager
import android.os.Build
import android.preference.PreferenceManager
import android.provider.Settings
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.seltedex.android.SeltedexApplication
import com.seltedex.android.accounts.ui.SignInActivity

import com.example.mooqoo.utilities.UtilitiesProvider.ErrorLogger

import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Enumeration
import java.util.Locale

class AndroidUtils {
    enum class ScreenLayout {
        NORMAL,
        LARGE,
        XLARGE;

        /**
         * Lowercases with the device default locale, so the text can differ by locale (for
         * example, "I" under a Turkish locale).
         */
        override fun toString() = name.lowercase(Locale.getDefault())
    }

    companion object {
        const val PACKAGE_PREFIX = "package:"

        /** accessible context of the app */
        private lateinit var context: Context
        private lateinit var preferences: SharedPreferences
        private var eLogger: ErrorLogger? = null

        /** The account type the app's authenticator keeps its one account under. */
        private const val ACCOUNT_TYPE = "com.seltedex"
        private const val AUTH_TOKEN_TYPE = "default"
        private const val PROCESSED_VERSION_PREF = "processed_version_code"
        private const val SHOWN_ONCE_PREF = "shown_once_"

        /** The context from init, or the application itself when init has not run yet. */
        private val appContext: Context
            get() = if (::context.isInitialized) context else SeltedexApplication.instance

        private val prefs: SharedPreferences
            get() = if (::preferences.isInitialized) preferences
                    else PreferenceManager.getDefaultSharedPreferences(appContext)

        @JvmStatic
        fun setELogger(eLogger: ErrorLogger) {
            this.eLogger = eLogger
        }

        /**
         * Must run before isLandscape, or the lateinit context throws
         * UninitializedPropertyAccessException. A later call replaces the stored context and
         * preferences.
         */
        @JvmStatic
        fun init(context: Context) {

            Log.d("AndroidUtils", "AndroidUtils: init")

            this.context = context
            preferences = PreferenceManager.getDefaultSharedPreferences(context)
        }


        /** Converts density-independent pixels to pixels on this device's screen. */
        @JvmStatic
        fun dpToPx(dp: Number): Float = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), appContext.resources.displayMetrics)

        @JvmStatic
        fun hideKeyboard(view: View?) {
            if (view == null) return
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        @JvmStatic
        fun showKeyboard(view: View?) {
            if (view == null) return
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }

        @JvmStatic
        fun getAccountManager(): AccountManager = AccountManager.get(appContext)

        /** The signed-in account, or null when nobody is signed in. */
        @JvmStatic
        fun getAccount(): Account? = getAccountManager().getAccountsByType(ACCOUNT_TYPE).firstOrNull()

        @JvmStatic
        fun isLoggedIn(): Boolean = getAccount() != null

        /**
         * True when the user is signed in; otherwise shows the reason (a string resource), opens
         * sign-in and returns false.
         */
        @JvmStatic
        fun ensureLoggedIn(context: Context, reasonResId: Int): Boolean {
            if (isLoggedIn()) return true
            Toast.makeText(context, reasonResId, Toast.LENGTH_SHORT).show()
            val intent = Intent(context, SignInActivity::class.java)
            intent.putExtra("dismissWhenCompleted", true)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return false
        }

        /** Stores the token for the signed-in account of the given type. */
        @JvmStatic
        fun setAuthToken(accountType: String, authToken: String?) {
            val account = getAccountManager().getAccountsByType(accountType).firstOrNull() ?: return
            getAccountManager().setAuthToken(account, AUTH_TOKEN_TYPE, authToken)
        }

        @JvmStatic
        fun invalidateAuthToken(authToken: String?) {
            getAccountManager().invalidateAuthToken(ACCOUNT_TYPE, authToken)
        }

        /** A signed-in user's account changed: its favorites are fetched again. */
        @JvmStatic
        fun onAccountUpdated() {
            SeltedexApplication.refreshFavorites("account_updated")
        }

        /** A deals subscription made while signed in is tied to the account's confirmed email. */
        @JvmStatic
        fun isSubscriptionConfirmed(): Boolean = isLoggedIn()

        /** Saving favorites needs an account to save them to. */
        @JvmStatic
        fun canSaveFavorites(): Boolean = isLoggedIn()

        /** Fare alerts reach the user as push messages. */
        @JvmStatic
        fun isDalneLixSupported(): Boolean = isPushAvailable()

        @JvmStatic
        fun isPushAvailable(): Boolean = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(appContext) == ConnectionResult.SUCCESS

        /** Maps need Google Play services. */
        @JvmStatic
        fun isMapAvailable(): Boolean = isPushAvailable()

        @JvmStatic
        fun isLocationEnabled(): Boolean {
            val lm = appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return false
            return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        }

        /** True when some installed app can take a shared text. */
        @JvmStatic
        fun canShare(): Boolean {
            val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
            return intent.resolveActivity(appContext.packageManager) != null
        }

        @JvmStatic
        fun isPackageInstalled(context: Context, packageName: String): Boolean {
            return try {
                context.packageManager.getPackageInfo(packageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

        @JvmStatic
        fun getPackageInfo(): PackageInfo =
                appContext.packageManager.getPackageInfo(appContext.packageName, 0)

        @JvmStatic
        fun getAndroidId(): String? =
                Settings.Secure.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)

        @JvmStatic
        fun getDeviceName(): String {
            val model = Build.MODEL ?: ""
            val manufacturer = Build.MANUFACTURER ?: ""
            return if (model.startsWith(manufacturer)) model else "$manufacturer $model"
        }

        @JvmStatic
        fun supportsElevation(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

        @JvmStatic
        fun supportsEvaluateJavascript(): Boolean = isKitKatOrAbove()

        @JvmStatic
        fun isKitKatOrAbove(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT

        /** True when the installed build is debuggable (a debug build). */
        @JvmStatic
        fun isDebuggable(): Boolean =
                (appContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

        /** Log lines are written by debug builds only. */
        @JvmStatic
        fun isLoggingEnabled(): Boolean = isDebuggable()

        /** Debug builds ask the server for its debug answers. */
        @JvmStatic
        fun isApiDebug(): Boolean = isDebuggable()

        /**
         * True the first time it is asked for the given key (a string resource) on this install,
         * false after that.
         */
        @JvmStatic
        fun shouldShowOnce(context: Context, keyResId: Int): Boolean {
            val key = SHOWN_ONCE_PREF + context.resources.getResourceEntryName(keyResId)
            if (prefs.getBoolean(key, false)) return false
            prefs.edit().putBoolean(key, true).apply()
            return true
        }

        /** True once processUpdate has run for the installed version. */
        @JvmStatic
        fun isUpdateProcessed(): Boolean =
                prefs.getInt(PROCESSED_VERSION_PREF, -1) == getPackageInfo().versionCode

        /** After an update the cached answers of the old version are dropped. */
        @JvmStatic
        fun processUpdate() {
            SeltedexApplication.clearCache()
            prefs.edit().putInt(PROCESSED_VERSION_PREF, getPackageInfo().versionCode).apply()
        }

        @JvmStatic
        fun onActivityResume(activity: Activity) {
            SeltedexApplication.instance.setCurrentActivity(activity)
        }

        @JvmStatic
        fun isLandscape(): Boolean {
            val config = context.getResources().getConfiguration()
            return config.orientation == Configuration.ORIENTATION_LANDSCAPE
        }

        /**
         * Returns the first non-loopback address found, IPv4 or IPv6, in interface enumeration
         * order. Returns null when none exists or a SocketException is raised.
         */
        val localIpAddress: String?
            get() {
                try {
                    val en: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
                    while (en.hasMoreElements()) {
                        val ni: NetworkInterface = en.nextElement()
                        val enIp: Enumeration<InetAddress> = ni.getInetAddresses()
                        while (enIp.hasMoreElements()) {
                            val inetAddress: InetAddress = enIp.nextElement()
                            if (!inetAddress.isLoopbackAddress) {
                                return inetAddress.hostAddress
                            }
                        }
                    }
                } catch (e: SocketException) {
                    // Exceptions are logged only if setELogger was called beforehand; otherwise
                    // they are dropped silently.
                    eLogger?.log(e)
                }

                return null
            }
    }
}
