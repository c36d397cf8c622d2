/*
 * An Action that, on each call, reads the view model's current ready state and passes that value
 * to the stored consumer. The consumer gets the value at call time, not at construction.
 */
package app.onboarding.smb;

import com.seltedex.android.onboarding.viewmodels.SmbOnboardingViewModel;

import app.discover.api.functional.Action;
import app.discover.common.callback.ValueConsumer;

public class SmbReadyStateCallback implements Action {

    public final SmbOnboardingViewModel viewModel;

    public final ValueConsumer callback;

    public SmbReadyStateCallback(SmbOnboardingViewModel viewModel, ValueConsumer callback) {
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public void onCall() {
        this.callback.accept(SmbOnboardingViewModel.getReadyState(viewModel).getValue());
    }
}
