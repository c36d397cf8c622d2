/*
 * Action that passes the ListingsViewModel's current listings to the stored consumer, which is
 * called without a null check. The listings are read when the action runs and stay null until a
 * non-empty response arrives.
 */
package app.discover.airports;

import app.discover.common.callback.Action2;
import app.discover.common.callback.ValueConsumer;
import app.discover.model.HolidayList;

public class ListingsDispatch implements Action2 {
    public final ListingsViewModel viewModel;

    public final ValueConsumer<HolidayList> callback;

    public ListingsDispatch(ListingsViewModel viewModel, ValueConsumer<HolidayList> callback) {
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public void onCall() {
        callback.accept(viewModel.listings.getValue());
    }
}
