/*
 * A consumer that ignores the value it receives and reports an error to the listener held by the
 * given onboarding web view.
 */
package app.onboarding.webview;

import com.seltedex.android.onboarding.ui.OnboardingWebView;

import app.discover.common.callback.ValueConsumer;

public class WebViewErrorCallback implements ValueConsumer {

    public final OnboardingWebView webView;

    public WebViewErrorCallback(OnboardingWebView webView) {
        this.webView = webView;
    }

    @Override
    public void accept(Object output) {
        OnboardingWebView.getListener(webView).onError();
    }
}
