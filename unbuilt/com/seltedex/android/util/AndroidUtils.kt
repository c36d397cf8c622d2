package com.seltedex.android.util

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.preference.PreferenceManager
import android.util.Log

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

        fun setELogger(eLogger: ErrorLogger) {
            this.eLogger = eLogger
        }

        /**
         * Must run before isLandscape, or the lateinit context throws
         * UninitializedPropertyAccessException. A later call replaces the stored context and
         * preferences.
         */
        fun init(context: Context) {

            Log.d("AndroidUtils", "AndroidUtils: init")

            this.context = context
            preferences = PreferenceManager.getDefaultSharedPreferences(context)
        }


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
