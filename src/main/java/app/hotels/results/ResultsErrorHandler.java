/*
 * Handles a failed results request by notifying the view of the error first and then recording the
 * throwable through NewRelicHelper.
 */
package app.hotels.results;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

public final class ResultsErrorHandler implements io.reactivex.functions.Consumer<Throwable> {
    public final HotelResultsPresenter presenter;

    public ResultsErrorHandler(HotelResultsPresenter hotelResultsPresenter) {
        this.presenter = hotelResultsPresenter;
    }

    @Override
    public final void accept(Throwable throwable) {
        ResultsCallback callback = this.presenter.getView();
        if (callback != null) {
            callback.onError();
        }
        NewRelicHelper.Companion.recordException(new Exception(throwable));
    }
}
