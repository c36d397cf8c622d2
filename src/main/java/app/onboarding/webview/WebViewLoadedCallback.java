/*
 * A consumer that ignores the value it receives and tells the listener held by the given
 * onboarding web view that loading finished.
 */
package app.onboarding.webview;

import com.seltedex.android.onboarding.ui.OnboardingWebView;

import app.discover.common.callback.ValueConsumer;

public class WebViewLoadedCallback implements ValueConsumer {

    public final OnboardingWebView webView;

    public WebViewLoadedCallback(OnboardingWebView webView) {
        this.webView = webView;
    }

    @Override
    public void accept(Object output) {
        OnboardingWebView.getListener(webView).onLoaded();
    }
}
