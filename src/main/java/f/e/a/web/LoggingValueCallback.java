/*
 * Logs each non-null string value it receives with a "HipJSEventHandler > " prefix. It holds the
 * HipJSEventHandler it was built with.
 */
package f.e.a.web;

import android.webkit.ValueCallback;

import com.seltedex.android.web.HipJSEventHandler;

import app.util.Logger;

public class LoggingValueCallback implements ValueCallback<String> {

    public final HipJSEventHandler handler;

    public LoggingValueCallback(HipJSEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceiveValue(String value) {
        // A null value is skipped without logging.
        if (value != null) {
            Logger.log("HipJSEventHandler > " + value);
        }
    }

}
