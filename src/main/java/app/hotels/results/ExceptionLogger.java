/*
 * Singleton error consumer that wraps each throwable in an Exception and records it through
 * NewRelicHelper, touching no view.
 */
package app.hotels.results;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

public final class ExceptionLogger implements io.reactivex.functions.Consumer<Throwable> {
    public static final ExceptionLogger INSTANCE = new ExceptionLogger();

    @Override
    public final void accept(Throwable throwable) {
        NewRelicHelper.Companion.recordException(new Exception(throwable));
    }
}
