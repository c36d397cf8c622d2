/*
 * A JavaScript bridge event listener that marks the onboarding view model as done whenever an
 * event is delivered to it.
 */
package app.onboarding.smb;

import com.seltedex.android.onboarding.viewmodels.SmbOnboardingViewModel;
import com.seltedex.android.web.HipJSEventHandler;

import f.e.a.web.event.EventMessage;

public class SmbJsEnableHandler implements HipJSEventHandler.EventListener {

    public final SmbOnboardingViewModel viewModel;

    public SmbJsEnableHandler(SmbOnboardingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onEvent(EventMessage message) {
        // The message content is never read, so any event routed here sets the done state to true.
        SmbOnboardingViewModel.getDoneState(viewModel).setValue(true);
    }
}
