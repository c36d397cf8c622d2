/*
 * Drives the SMB onboarding page through a JavaScript bridge and exposes its progress as three
 * Boolean states that start false. The constructor builds the bridge once, registering page events
 * and using readyState as the bridge's load callback, and stores it for getWebConfiguration. The
 * hosting view then subscribes its callbacks to the states. When the view is ready, visibleState
 * turns true and the page's showSMBOnboarding function is called through the ScriptCallListener.
 */
package com.seltedex.android.onboarding.viewmodels;

import com.seltedex.android.discover.viewmodels.WebViewViewModel;

import app.discover.common.callback.ValueConsumer;
import app.discover.common.observable.FilteredValue;
import app.onboarding.smb.SmbDoneStateCallback;
import app.onboarding.smb.SmbReadyStateCallback;
import app.onboarding.smb.SmbJsEnableHandler;
import app.onboarding.smb.SmbJsNoOpHandler;
import app.onboarding.smb.SmbVisibleStateCallback;
import f.e.a.web.HipBridge;
import f.e.a.web.ScriptCallListener;
import f.e.a.web.event.HipWebJavascriptFunction;

public class SmbOnboardingViewModel extends WebViewViewModel {
    public FilteredValue<Boolean> visibleState = new FilteredValue<>(false);
    public FilteredValue<Boolean> readyState = new FilteredValue<>(false);
    public FilteredValue<Boolean> doneState = new FilteredValue<>(false);

    public SmbOnboardingViewModel(ScriptCallListener webView) {
        // Field initializers have already run by this point, so readyState exists when the
        // overridden getBridge hands it to the bridge; webView is assigned only afterward, and
        // onViewReady depends on it.
        bridgeData.setValue(getBridge());
        this.webView = webView;
    }

    public static FilteredValue<Boolean> getDoneState(SmbOnboardingViewModel model) {
        return model.doneState;
    }

    public static FilteredValue<Boolean> getVisibleState(SmbOnboardingViewModel model) {
        return model.visibleState;
    }

    public static FilteredValue<Boolean> getReadyState(SmbOnboardingViewModel model) {
        return model.readyState;
    }

    @Override
    public HipBridge getBridge() {
        HipBridge bridge = super.getBridge();
        // Events are registered by enum constant name via name(), so the page must emit exactly
        // these names and renaming a constant changes the expected event.
        bridge.registerEvent(OnboardingEvent.SMB_ONBOARDING_READY.name(), new SmbJsNoOpHandler(this));
        bridge.registerEvent(OnboardingEvent.SMB_ONBOARDING_DONE.name(), new SmbJsEnableHandler(this));
        bridge.setLoadCallback(readyState);
        return bridge;
    }

    public void setDoneListener(ValueConsumer consumer) {
        doneState.subscribe(this, new SmbDoneStateCallback(this, consumer));
    }

    @Override
    public void onViewReady() {
        visibleState.setValue(true);
        // Visibility is set before the script call is issued, so visible subscribers fire first.
        webView.onScriptCall(new HipWebJavascriptFunction("window.HybridPages.showSMBOnboarding"));
    }

    public HipBridge getWebConfiguration() {
        return bridgeData.getValue();
    }

    public void setReadyListener(ValueConsumer consumer) {
        readyState.subscribe(this, new SmbReadyStateCallback(this, consumer));
    }

    public void setVisibleListener(ValueConsumer consumer) {
        visibleState.subscribe(this, new SmbVisibleStateCallback(this, consumer));
    }

    protected enum OnboardingEvent {
        SMB_ONBOARDING_READY,
        SMB_ONBOARDING_DONE,
    }
}
