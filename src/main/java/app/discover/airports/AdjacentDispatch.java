/*
 * Action that reads the presenter's autocomplete results state when it runs and passes the current
 * value to the stored consumer. The consumer is called without a null check.
 */
package app.discover.airports;

import app.discover.common.callback.Action2;
import app.discover.common.callback.ValueConsumer;

public class AdjacentDispatch implements Action2 {
    public final AirportPresenter viewModel;

    public final ValueConsumer callback;

    public AdjacentDispatch(AirportPresenter viewModel, ValueConsumer callback) {
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public void onCall() {
        callback.accept(AirportPresenter.getAutoCompleteResultsState(viewModel).getValue());
    }
}
