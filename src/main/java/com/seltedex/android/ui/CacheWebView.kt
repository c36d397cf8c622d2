package com.seltedex.android.ui

import android.content.Context
import android.net.ConnectivityManager
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView

/**
 * A [WebView] that has app cache enabled by default.
 */
class CacheWebView : WebView {

    /**
     * Each constructor applies the same settings, so a view built from code or inflated from
     * layout behaves alike.
     */
    constructor(context: Context) : super(context) {
        configureSettings(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        configureSettings(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        configureSettings(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        configureSettings(context)
    }

    fun configureSettings(context: Context) {
        val path: String = context.cacheDir.absolutePath

        with(settings) {
            // Where to store cache files for this WebView
            setAppCachePath(path)
            // Permit access to the local filesystem
            allowFileAccess = true
            // Enable the application cache for this WebView
            setAppCacheEnabled(true)
            // Enable JavaScript
            javaScriptEnabled = true
            // Enable built-in zoom
            builtInZoomControls = true
            // Hide "-" & "+" buttons by default
            displayZoomControls = false
            // Use wide viewport & overview viewport mode
            loadWithOverviewMode = true
            useWideViewPort = true
            // Prefer cached content when there is no connection
            if (isNetworkConnected(context)) {
                // The cache mode is chosen once, at construction; a connection gained or lost
                // later does not switch it.
                cacheMode = WebSettings.LOAD_DEFAULT
            } else {
                // With no connection, cached pages are shown even when stale, and the network is
                // tried only for what is not cached.
                cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            }
        }
    }

    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // A null active network counts as offline, so the cache is preferred.
        return networkInfo?.isConnected ?: false
    }

    /**
     * Replaces the whole user agent string, not a suffix to the default one.
     */
    fun setUserAgent(userAgent: String) {
        settings.userAgentString = userAgent
    }
}
