/*
 * Singleton error consumer that wraps each throwable in an Exception and records it through
 * NewRelicHelper, with no view or presenter involved.
 */
package app.hotels.results;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

public final class ThrowableReporter implements io.reactivex.functions.Consumer<Throwable> {
    public static final ThrowableReporter INSTANCE = new ThrowableReporter();

    @Override
    public final void accept(Throwable throwable) {
        NewRelicHelper.Companion.recordException(new Exception(throwable));
    }
}
