/*
 * Web view driven by a HipBridge. setWebConfiguration stores the bridge, applies it and reports it
 * to analytics. Applying sets the bridge's web client, turns JavaScript on or off, exposes its
 * event handler under its bridge name, sets the user agent and loads the bridge's label as the
 * URL. Script calls arrive through onScriptCall and are passed to the bridge only while JavaScript
 * is enabled.
 */
package com.seltedex.android.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.util.AndroidUtils;

import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;
import app.util.SystemInfo;
import f.e.a.web.HipBridge;
import f.e.a.web.ScriptCallListener;
import f.e.a.web.event.HipWebJavascriptFunction;

public class HipWebView extends WebView implements ScriptCallListener {

  public HipBridge configuration;

  public HipWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Content debugging is turned on only for debuggable builds on API 19 or later, where
    // setWebContentsDebuggingEnabled exists.
    if (Build.VERSION.SDK_INT >= 19 && AndroidUtils.isDebuggable()) {
      WebView.setWebContentsDebuggingEnabled(true);
    }
  }

  @SuppressLint("setJavaScriptEnabled")
  private void setEnableJavascript(boolean enabled) {
    getSettings().setJavaScriptEnabled(enabled);
  }

  public final boolean isJavascriptEnabled() {
    return getSettings().getJavaScriptEnabled();
  }

  @Override
  public void onScriptCall(HipWebJavascriptFunction func) {
    // configuration is read without a null check, so setWebConfiguration must have run before any
    // script call arrives.
    if (isJavascriptEnabled()) {
      configuration.runScript(this, func);
    }
  }

  public void applyUserAgent() {
    String userAgent = SystemInfo.buildUserAgent("SeltedexAndroid");
    getSettings().setUserAgentString(userAgent);
  }

  public final void trackConfiguration(){
    EventProperties properties = new EventProperties();
    properties.setProperty("javascript_interface",
            configuration.getEventHandler().getClass().toString());
    properties.setProperty("event_property_name", configuration.getBridgeName());
    properties.setProperty("user_id", SeltedexApplication.getUserId(SeltedexApplication.instance));

    AnalyticsHelper.Companion helper = AnalyticsHelper.Companion;
    helper.trackEvent("configure_web_view", properties);
  }

  public HipBridge getConfiguration() {
    return configuration;
  }

  /**
   * The field is assigned first because applyConfiguration and trackConfiguration both read it.
   */
  public void setWebConfiguration(HipBridge configuration) {
    this.configuration = configuration;

    applyConfiguration();
    trackConfiguration();
  }

  public final void applyConfiguration() {
    this.setWebViewClient(configuration.getWebClient());
    setEnableJavascript(configuration.isEnabled());
    addJavascriptInterface(configuration.getEventHandler(), configuration.getBridgeName());

    applyUserAgent();

    // The bridge's label is used as the URL to load.
    this.loadUrl(configuration.getLabel());
  }

}
