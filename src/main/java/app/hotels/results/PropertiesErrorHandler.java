/*
 * Handles a failed properties request by telling the view about the error and then recording the
 * throwable through NewRelicHelper.
 */
package app.hotels.results;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

public final class PropertiesErrorHandler implements io.reactivex.functions.Consumer<Throwable> {
    public final HotelResultsPresenter presenter;

    public PropertiesErrorHandler(HotelResultsPresenter hotelResultsPresenter) {
        this.presenter = hotelResultsPresenter;
    }

    @Override
    public final void accept(Throwable throwable) {
        // The view is notified before recording, so the screen reacts even if recording throws; a
        // missing view skips only this step.
        ResultsCallback callback = this.presenter.getView();
        if (callback != null) {
            callback.onError();
        }
        NewRelicHelper.Companion.recordException(new Exception(throwable));
    }
}
