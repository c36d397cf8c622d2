package f.e.a.web;

import android.webkit.WebView;

import com.seltedex.android.web.HipWebClient;

import app.discover.common.observable.FilteredValue;

/**
 * Reports a finished page load into the given value.
 */
public class LoadStateCallback implements HipWebClient.HipWebClientCallback {

    public final FilteredValue<Boolean> loaded;

    public LoadStateCallback(FilteredValue<Boolean> loaded) {
        this.loaded = loaded;
    }

    @Override
    public void onPageFinished(WebView webView) {
        loaded.setValue(true);
    }
}
