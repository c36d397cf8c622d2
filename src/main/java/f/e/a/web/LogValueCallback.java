package f.e.a.web;

import android.webkit.ValueCallback;

import app.util.Logger;

/**
 * Logs each non-null string value it receives with a "HipJSEventHandler > " prefix.
 */
public final class LogValueCallback implements ValueCallback<String> {

    @Override
    public void onReceiveValue(String value) {
        if (value != null) {
            Logger.log("HipJSEventHandler > " + value);
        }
    }

}
