/*
 * A WebViewClient that, on the first finished page, injects a window 'message' listener. That
 * listener forwards same-origin messages carrying a name to seltedex.handleEvent. The client then
 * fires a synthetic API_READY event through the same object. Both scripts go through runJS, which
 * discards their results.
 */
package f.e.a.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.Logger;

import kotlin.jvm.internal.Intrinsics;

public class ScriptInjectingClient extends WebViewClient {

    /**
     * Set before injecting, so each client instance injects once. Later onPageFinished calls
     * inject nothing.
     */
    public boolean injected;

    /**
     * When log is true, the full script text is written to the log before evaluation.
     */
    public final void runJS(WebView view, String script, boolean log) {
        if(log) {
            Logger.log("evaluateJavascript: script = " + script);
        }
        view.evaluateJavascript(script, NoOpValueCallback.INSTANCE);
    }

    /**
     * The listener forwards only messages from the page's own origin whose data has a name, and
     * passes the whole data object as a JSON string.
     */
    public final void injectMessageListener(WebView webView) {
        // Forwards window message events to the JS bridge.
        String script = "\n"
                + "            window.addEventListener('message', function(event){\n"
                + "                console.log(\"message event(\" + event + \") is triggered\", event)\n"
                + "\n"
                + "                if (event.origin === window.location.origin && event.data.name) {\n"
                + "                    seltedex.handleEvent(event.data.name, JSON.stringify(event.data));\n"
                + "                }\n"
                + "            });\n"
                + "            ";
        // Logging is off for this script, so its text is not written to the log.
        runJS(webView, script, false);
    }

    public final void injectApiReadyEvent(WebView webView) {
        // This mirrors the shape the message listener sends, a name plus a data object, here with
        // empty data.
        runJS(webView, "seltedex.handleEvent('API_READY',\"{'name':'API_READY','data':{}}\")", true);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The view is checked for null before super runs.
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onPageFinished(view, url);

        if(!injected) {
            injected = true;

            injectMessageListener(view);
            injectApiReadyEvent(view);
        }
    }

}
