package com.seltedex.android.web;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.util.AndroidUtils;

import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;
import f.e.a.web.EventDispatchTask;
import f.e.a.web.LogValueCallback;
import f.e.a.web.LoggingValueCallback;
import f.e.a.web.event.EventMessage;
import f.e.a.web.event.HipWebJavascriptFunction;
import f.e.a.web.event.ScriptCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class listens for {@link WebView} related events and notifies any listening objects.
 */
public class HipJSEventHandler implements HipWebClient.HipWebClientCallback {

  /**
   * Implementers of this class can register callbacks to be called when event messages are
   * received.
   */
  public static interface EventListener {
    public void onEvent(EventMessage event);
  }

  /**
   * Keyed by event name; each list keeps listeners in the order they were added, and the same
   * listener may appear twice.
   */
  public Map<String, List<EventListener>> listeners = new HashMap<String, List<EventListener>>();
  public String interfaceName;

  /**
   * Registers itself with the client so the message hook is installed each time a page finishes.
   */
  public HipJSEventHandler(String interfaceName, HipWebClient client) {
    this.interfaceName = interfaceName;

    client.addCallback(this);
  }

  /**
   * Adds the {@link HipJSEventHandler.EventListener} to the list of those being notified for the
   * event name, creating that list if there is none yet.
   *
   * @param eventName the name of the event to listen for
   * @param listener sent an {@link EventMessage} when one with
   *                 the given {@code eventName} is received
   */
  public void addEvent(String eventName, EventListener listener) {
    // A name mapped to a null list is treated like an absent name and gets a fresh list.
    List<EventListener> listeners = null;
    if (this.listeners.containsKey(eventName)) {
      listeners = this.listeners.get(eventName);
    }
    if (listeners == null) {
      listeners = new ArrayList<EventListener>();
    }
    listeners.add(listener);
    this.listeners.put(eventName, listeners);
  }

  /**
   * Called from JavaScript through the JavaScript interface.
   * Notifies any listeners of any registered events that the event has been received.
   *
   * @param eventName the name of the event that was received. used to notify only the listeners
   *                  listening for this event specifically
   * @param jsonDataStr a JSON representation of the event data
   */
  @JavascriptInterface
  public void handleEvent(String eventName, String jsonDataStr) {
    trackHandleEvent(eventName);
    Handler h = new Handler(Looper.getMainLooper());
    if (listeners.containsKey(eventName)) {
      h.post(new EventDispatchTask(this, eventName, jsonDataStr));
    }
  }

  @Override
  public void onPageFinished(final WebView webView) {
    // The page is expected to post messages shaped like {name, data}; messages from another origin
    // or missing either field are ignored before reaching handleEvent.
    String addEventListenerCall = "if (event.origin === window.location.origin && event.data.name && event.data.data) {" + interfaceName +
            ".handleEvent(event.data.name, JSON.stringify(event.data));" +
            "}";

    ScriptCall call = new ScriptCall(null, addEventListenerCall, "event");
    HipWebJavascriptFunction addEventListener = new HipWebJavascriptFunction("window.addEventListener",
            "message", call);

    runJS(webView, addEventListener);

    // Signals readiness right after the hook is installed, through the same interface name.
    webView.evaluateJavascript(interfaceName + ".handleEvent('API_READY',\"{'name':'API_READY','data':{}}\")",
            new LoggingValueCallback(this));
  }

  /**
   * evaluateJavascript is used where supported; otherwise the script runs through a javascript:
   * URL, which gives no result callback.
   */
  public static void runJS(WebView webView, HipWebJavascriptFunction f) {
    if (AndroidUtils.supportsEvaluateJavascript()) {
      webView.evaluateJavascript(f.toString(), new LogValueCallback());
    } else {
      webView.loadUrl("javascript:" + f.toString());
    }
  }

  private void trackHandleEvent(String eventName) {
    EventProperties properties = new EventProperties();
    properties.setProperty("event_name", eventName);
    properties.setProperty("user_id", SeltedexApplication.getUserId(SeltedexApplication.instance));

    AnalyticsHelper.Companion helper = AnalyticsHelper.Companion;
    helper.trackEvent("handle_event_called", properties);
  }

  private void trackOnPageStarted() {
    AnalyticsHelper.Companion analyticsHelper = AnalyticsHelper.Companion;
    analyticsHelper.trackEvent("on_page_started", "user_id",
            SeltedexApplication.getUserId(SeltedexApplication.instance));
  }

  public void onPageStarted(WebView webView) {
    trackOnPageStarted();
  }
}
