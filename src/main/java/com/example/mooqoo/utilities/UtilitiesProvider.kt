/*
 * Holds the one app-wide provider in the companion. provider stays null until setProvider runs,
 * and only setProvider can change it. Each call stores the new provider first, then passes its
 * context and error logger to AndroidUtils, replacing whatever an earlier call passed.
 */
package com.example.mooqoo.utilities

import android.content.Context
import com.seltedex.android.util.AndroidUtils

/**
 * What the app hands to the utilities: its context and the logger for exceptions they catch.
 */
interface UtilitiesProvider {
    val context: Context
    val errorLogger: ErrorLogger

    interface ErrorLogger {
        fun log(throwable: Throwable)
    }

    companion object {
        var provider: UtilitiesProvider? = null
            private set

        /**
         * Keeps the provider and initialises the utilities with its context and logger.
         */
        fun setProvider(provider: UtilitiesProvider) {
            this.provider = provider
            AndroidUtils.init(provider.context)
            AndroidUtils.setELogger(provider.errorLogger)
        }
    }
}
