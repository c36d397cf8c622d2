/*
 * Handles a failed hotel results stream by recording the error through NewRelicHelper and then
 * showing the view an empty list.
 */
package app.hotels.results;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import java.util.ArrayList;

public final class EmptyResultsErrorHandler implements io.reactivex.functions.Consumer<Throwable> {
    public final HotelResultsPresenter presenter;

    public EmptyResultsErrorHandler(HotelResultsPresenter hotelResultsPresenter) {
        this.presenter = hotelResultsPresenter;
    }

    @Override
    public final void accept(Throwable throwable) {
        NewRelicHelper.Companion.recordException(new Exception(throwable));
        ResultsCallback callback = this.presenter.getView();
        if (callback != null) {
            // clearList and isEmptyFallback are both true here; with no view attached, only the
            // record is kept.
            callback.onHotelsUpdated(new ArrayList<>(), true, true);
        }
    }
}
