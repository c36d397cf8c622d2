/*
 * A consumer that ignores the value it receives and reports completion to the listener held by the
 * given onboarding web view.
 */
package app.onboarding.webview;

import com.seltedex.android.onboarding.ui.OnboardingWebView;

import app.discover.common.callback.ValueConsumer;

public class WebViewFinishCallback implements ValueConsumer {

    public final OnboardingWebView webView;

    public WebViewFinishCallback(OnboardingWebView webView) {
        this.webView = webView;
    }

    @Override
    public void accept(Object output) {
        OnboardingWebView.getListener(webView).onComplete();
    }
}
