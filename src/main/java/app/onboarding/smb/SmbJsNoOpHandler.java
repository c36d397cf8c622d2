/*
 * An event listener that holds a view model but changes nothing when an event arrives, for callers
 * that must register some listener.
 */
package app.onboarding.smb;

import com.seltedex.android.onboarding.viewmodels.SmbOnboardingViewModel;
import com.seltedex.android.web.HipJSEventHandler;

import f.e.a.web.event.EventMessage;

public class SmbJsNoOpHandler implements HipJSEventHandler.EventListener {

    public final SmbOnboardingViewModel viewModel;

    public SmbJsNoOpHandler(SmbOnboardingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    // Intentionally ignores the event.
    @Override
    public void onEvent(EventMessage message) {
    }
}
