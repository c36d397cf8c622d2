/*
 * Bundles one HipWebClient and one HipJSEventHandler built around it under the bridge name, and
 * delegates event registration, load-state callbacks and script runs to them. Instances made with
 * the no-argument constructor get an empty label.
 */
package f.e.a.web;

import android.webkit.WebView;

import com.seltedex.android.web.HipJSEventHandler;
import com.seltedex.android.web.HipWebClient;

import app.discover.common.observable.FilteredValue;
import f.e.a.web.event.HipWebJavascriptFunction;

public class HipBridge {

    public HipJSEventHandler eventHandler;
    public HipWebClient webClient;
    public String label;
    /**
     * Field initializers run before the constructor body, so the handler is built with this value.
     * Reassigning the field later does not change what the handler received. It matches the global
     * object name that ScriptInjectingClient's scripts call.
     */
    public String bridgeName = "seltedex";
    public boolean enabled = true;

    public HipBridge() {
        this.label = "";
        // The client must exist first because the handler constructor takes it.
        webClient = new HipWebClient();
        eventHandler = new HipJSEventHandler(bridgeName, webClient);
    }

    public HipBridge(String label) {
        // Chaining to this() builds the client and handler before the label is set. The empty
        // label it assigns is then replaced.
        this();
        this.label = label;
    }

    public void registerEvent(String event, HipJSEventHandler.EventListener listener) {
        eventHandler.addEvent(event, listener);
    }

    public String getLabel() {
        return label;
    }

    public HipJSEventHandler getEventHandler() {
        return eventHandler;
    }

    public HipWebClient getWebClient() {
        return webClient;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The callback is handed straight to the web client as its error state.
     */
    public void setLoadCallback(FilteredValue<Boolean> callback) {
        webClient.setErrorState(callback);
    }

    public String getBridgeName() {
        return bridgeName;
    }

    public void runScript(WebView webView, HipWebJavascriptFunction script) {
        eventHandler.runJS(webView, script);
    }
}
