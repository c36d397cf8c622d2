/*
 * Base for web-view screens that talk to JavaScript through a HipBridge. getBridge builds a bridge
 * for the server's hybrid pages URL and registers handlers for the two WebViewEvent names.
 * pushUserData sends the auth headers and the stored launch response into the page. reload and
 * refresh both push the user data again, and subclasses supply onViewReady.
 */
package com.seltedex.android.discover.viewmodels;

import android.content.SharedPreferences;
import android.net.Uri;

import com.seltedex.android.SeltedexApplication;

import f.e.a.web.HipBridge;
import f.e.a.web.ScriptCallListener;
import f.e.a.web.event.HipWebJavascriptFunction;
import app.discover.common.observable.ObservableValue;
import app.discover.airports.BaseViewModel;
import app.discover.airports.WebViewCloseHandler;
import app.discover.airports.WebViewBackHandler;
import app.flights.results.view.ResultsActions;

import org.json.JSONObject;

public abstract class WebViewViewModel extends BaseViewModel implements ResultsActions {
  public ObservableValue<HipBridge> bridgeData = new ObservableValue<HipBridge>(null);
  public ScriptCallListener webView;

  /**
   * The HipBridge class provides Java <-> Javascript interfacing
   */
  public HipBridge getBridge() {
    HipBridge bridge;
    Uri.Builder builder;

    // A bridge already held in bridgeData is returned unchanged. Otherwise the URL is built from
    // the data store's scheme and authority plus a fixed path.
    if (bridgeData.getValue() == null) {
      builder = new Uri.Builder();
      builder
          .scheme(SeltedexApplication.dataStore.getScheme())
          .encodedAuthority(SeltedexApplication.dataStore.getAuthority())
          .encodedPath("/mobile/hybrid_pages");

      bridge = new HipBridge(builder.toString());
      // Events are registered under the enum constant names, so renaming a constant changes the
      // event name the page must send.
      bridge.registerEvent(WebViewViewModel.WebViewEvent.USER_UPDATED_INITIAL.name(), new WebViewCloseHandler(this));
      bridge.registerEvent(WebViewViewModel.WebViewEvent.API_READY.name(), new WebViewBackHandler((this)));
    } else {
      bridge = bridgeData.getValue();
    }

    return bridge;
  }

  public void reload() {
    pushUserData();
  }

  public final void pushUserData() {
    JSONObject authHeaders = new JSONObject(SeltedexApplication.getAuthHeaders());

    // Nothing is sent until webView is set. The auth headers go first, then the launch_response
    // string read from preferences.
    if (webView != null) {
      // Push user data to the web view
      SharedPreferences prefs = SeltedexApplication.getPrefs();

      // 1) Auth headers
      webView.onScriptCall(new HipWebJavascriptFunction("window.HybridPages.setExtraRequestHeaders", authHeaders));

      // 2) Launch response
      webView.onScriptCall(
              new HipWebJavascriptFunction(
                      "window.HybridPages.setUserJSON",
                      prefs.getString("launch_response", "")
              )
      );
    }
  }

  public abstract void onViewReady();

  @Override
  public void refresh() {
    pushUserData();
  }

  public enum WebViewEvent {
    API_READY,
    USER_UPDATED_INITIAL
  }

}
