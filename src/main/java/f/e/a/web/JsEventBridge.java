/*
 * Exposes handleEvent to page JavaScript and forwards each call to a single replaceable listener.
 * Until a listener is set, events from the page are dropped.
 */
package f.e.a.web;

import android.webkit.JavascriptInterface;

import org.json.JSONException;

import kotlin.jvm.internal.Intrinsics;

public final class JsEventBridge {

    public interface JsEventListener {
        void onEvent(String eventName, String data) throws JSONException;
    }

    public JsEventListener listener;

    public final void setListener(JsEventListener listener) {
        // A null listener is rejected, so the field can only go from null to a listener, never
        // back to null.
        Intrinsics.checkParameterIsNotNull(listener, "eventHandler");
        this.listener = listener;
    }

    @JavascriptInterface
    public final void handleEvent(String eventName, String data) throws JSONException {
        Intrinsics.checkParameterIsNotNull(eventName, "eventName");
        Intrinsics.checkParameterIsNotNull(data, "data");

        // The field is read once, so the null check and the call see the same listener even if
        // setListener runs concurrently.
        JsEventListener listener = this.listener;
        if (listener != null) {
            listener.onEvent(eventName, data);
        }
    }

}
