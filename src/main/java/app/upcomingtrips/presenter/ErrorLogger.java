/*
 * Stateless handler that wraps a Throwable in an Exception and records it with New Relic;
 * loadItineraries uses the shared INSTANCE for calendar read failures.
 */
package app.upcomingtrips.presenter;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import io.reactivex.functions.Consumer;

public final class ErrorLogger<T> implements Consumer<Throwable> {

    public static final ErrorLogger INSTANCE = new ErrorLogger<>();

    @Override
    public final void accept(Throwable throwable) {
        NewRelicHelper.Companion.recordException(new Exception(throwable));
    }
}
