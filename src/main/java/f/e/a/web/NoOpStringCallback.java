package f.e.a.web;

import android.webkit.ValueCallback;

/**
 * A shared callback that discards script results. ScriptRunnable passes it when the return value
 * is not needed.
 */
public final class NoOpStringCallback<T> implements ValueCallback<String> {

    public static final NoOpStringCallback INSTANCE = new NoOpStringCallback();

    @Override
    public final void onReceiveValue(String s) {
    }

}
