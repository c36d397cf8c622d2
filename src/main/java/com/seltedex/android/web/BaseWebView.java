/*
 * Wraps the platform WebView so a page can be loaded with JavaScript on, a bridge object exposed
 * to the page as "seltedex" and a user agent built by SystemInfo. Scripts passed to onUrl are
 * queued onto the view's own message queue. loadPage is the entry point: it enables JavaScript,
 * registers the bridge, sets the user agent, starts the load, records the request timing and then
 * installs a ScriptInjectingClient.
 */
package com.seltedex.android.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import app.util.SystemInfo;
import f.e.a.web.JsEventBridge;
import f.e.a.web.ScriptInjectingClient;
import f.e.a.web.ScriptRunnable;
import f.e.a.web.UrlCallback;

/**
 * Web view that loads pages with a JavaScript bridge named "seltedex" and posts scripts back onto
 * its own UI thread.
 */
public class BaseWebView extends WebView implements UrlCallback {

    public final String TAG = BaseWebView.class.getSimpleName();

    public BaseWebView(final Context context) {
        super(context);
    }

    @Override
    public void onUrl(String script) {
        // post defers the ScriptRunnable to the thread that owns this view, so onUrl can be called
        // from any thread.
        this.post(new ScriptRunnable(this, script));
    }

    public BaseWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWebView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public final String getTAG() {
        return this.TAG;
    }

    public final void setUserAgent() {
        String userAgent = SystemInfo.buildUserAgent("SeltedexAndroid");
        WebSettings settings = super.getSettings();
        settings.setUserAgentString(userAgent);
    }

    public final void loadPage(String url, JsEventBridge hybridWebInterface) {
        WebSettings settings = super.getSettings();
        settings.setJavaScriptEnabled(true);
        super.addJavascriptInterface(hybridWebInterface, "seltedex");
        this.setUserAgent();
        // The timestamp is taken just before loadUrl, so the recorded HTTP transaction is measured
        // from the start of the load call.
        long now = System.currentTimeMillis();
        super.loadUrl(url);
        NewRelicHelper.Companion.recordHttpTransaction(url, now);
        super.setWebViewClient(new ScriptInjectingClient());
    }
}
