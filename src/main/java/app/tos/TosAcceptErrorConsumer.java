/*
 * Error path for the terms-acceptance request: each Throwable shows a short tos_error toast on the
 * activity and is reported, wrapped in a new Exception, through NewRelicHelper.
 */
package app.tos;

import android.widget.Toast;

import com.seltedex.android.R;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.tos.TOSActivity;

public final class TosAcceptErrorConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {

    public final TOSActivity activity;

    @Override
    public final void accept(Throwable t) {
        Toast.makeText(activity, activity.getResources().getString(R.string.tos_error), Toast.LENGTH_SHORT).show();
        NewRelicHelper.Companion.recordException(new Exception(t));
    }

    public TosAcceptErrorConsumer(TOSActivity activity) {
        this.activity = activity;
    }
}
