/*
 * RxJava error consumer that wraps each Throwable in a new Exception and records it through
 * NewRelicHelper; one shared INSTANCE serves all callers.
 */
package app.tos;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

public final class ErrorReportConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {

    public static final ErrorReportConsumer INSTANCE = new ErrorReportConsumer<>();

    @Override
    public final void accept(Throwable t) {
        NewRelicHelper.Companion.recordException(new Exception(t));
    }
}
