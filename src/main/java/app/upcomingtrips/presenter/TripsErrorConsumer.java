/*
 * Handles a failed past trips request: records the failure with New Relic and ends the trips
 * loading state without touching the card list.
 */
package app.upcomingtrips.presenter;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import io.reactivex.functions.Consumer;

public final class TripsErrorConsumer<T> implements Consumer<Throwable> {
    public final UpcomingTripsPresenter presenter;

    @Override
    public final void accept(Throwable throwable) {
        NewRelicHelper.Companion.recordException(new Exception(throwable));
        this.presenter.getView().setTripsLoading(true);
    }

    public TripsErrorConsumer(UpcomingTripsPresenter presenter) {
        this.presenter = presenter;
    }
}
