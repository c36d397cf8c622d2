/*
 * Writes the activity's tosVersion field with the value readTosVersion extracts from each
 * response; every new response replaces the previous value.
 */
package app.tos;

import com.seltedex.android.tos.TOSActivity;

import okhttp3.ResponseBody;

import retrofit2.Response;

public final class TosResponseConsumer<T> implements io.reactivex.functions.Consumer<Response<ResponseBody>> {

    public final TOSActivity activity;

    @Override
    public final void accept(Response<ResponseBody> response) {
        TOSActivity tosActivity = this.activity;
        tosActivity.tosVersion = tosActivity.readTosVersion(response);
    }

    public TosResponseConsumer(TOSActivity activity) {
        this.activity = activity;
    }
}
