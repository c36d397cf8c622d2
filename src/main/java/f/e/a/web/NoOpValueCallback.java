package f.e.a.web;

import android.webkit.ValueCallback;

/**
 * A shared callback that discards script results. ScriptInjectingClient.runJS uses it for every
 * evaluation.
 */
public final class NoOpValueCallback<T> implements ValueCallback<String> {

    public static final NoOpValueCallback INSTANCE = new NoOpValueCallback();

    @Override
    public final void onReceiveValue(String s) {
    }

}
