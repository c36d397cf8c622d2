/*
 * Handles the terms-acceptance response: a successful status closes the activity, and any other
 * status shows the tos_error toast and reports the status code through NewRelicHelper.
 */
package app.tos;

import android.widget.Toast;

import com.seltedex.android.R;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.tos.TOSActivity;

import okhttp3.ResponseBody;

import retrofit2.Response;

public final class TosAcceptSuccessConsumer<T> implements io.reactivex.functions.Consumer<Response<ResponseBody>> {

    public final TOSActivity activity;

    @Override
    public final void accept(Response<ResponseBody> response) {
        // Only status 200 counts as accepted; any other code, including other 2xx codes such as
        // 204, takes the error branch and is recorded.
        if (response.code() == 200) {
            activity.finish();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.tos_error), Toast.LENGTH_SHORT).show();
            NewRelicHelper.Companion.recordException(new Exception("acceptTOS response error. response code = " + response.code()));
        }
    }

    public TosAcceptSuccessConsumer(TOSActivity activity) {
        this.activity = activity;
    }
}
