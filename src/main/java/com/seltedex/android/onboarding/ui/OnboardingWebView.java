/*
 * Web view that builds its onboarding view model as soon as it is constructed and forwards the
 * model's visible, ready and done states to callback objects, which report to a Listener that the
 * host sets afterward.
 */
package com.seltedex.android.onboarding.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.seltedex.android.onboarding.viewmodels.SmbOnboardingViewModel;
import com.seltedex.android.web.HipWebView;

import app.onboarding.webview.WebViewErrorCallback;
import app.onboarding.webview.WebViewFinishCallback;
import app.onboarding.webview.WebViewLoadedCallback;

public class OnboardingWebView extends HipWebView {
    public SmbOnboardingViewModel viewModel;
    public Listener listener;

    public OnboardingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViewModel();
        getContext();
    }

    /**
     * The listener is null until setListener runs, so anything reading it through here during
     * construction gets null.
     */
    public static Listener getListener(OnboardingWebView view) {
        return view.listener;
    }

    public void initViewModel() {
        viewModel = new SmbOnboardingViewModel(this);
        setWebConfiguration(viewModel.getWebConfiguration());
        viewModel.setVisibleListener(new WebViewLoadedCallback(this));
        viewModel.setReadyListener(new WebViewErrorCallback(this));
        viewModel.setDoneListener(new WebViewFinishCallback(this));

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * OnboardingActivity_MWeb implements this; the three methods pair with the loaded, error and
     * finish callbacks wired in initViewModel.
     */
    public interface Listener {
        void onLoaded();
        void onError();
        void onComplete();
    }
}
