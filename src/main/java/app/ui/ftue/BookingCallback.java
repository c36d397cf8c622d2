/*
 * Receives the result of the booking request enqueued by BookingSubmitClickListener. Both success
 * and failure dismiss the owner controller's dialog if it still exists, and a failure is also
 * recorded for monitoring.
 */
package app.ui.ftue;

import android.app.Dialog;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BookingCallback implements Callback<Void> {

    public final BookingSubmitClickListener owner;


    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        Dialog d = this.owner.controller.getDialog();
        if (d != null) {

            d.dismiss();
        }

    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        // Wraps the throwable in a new Exception before recording it, and does so before the
        // dialog is dismissed.
        NewRelicHelper.Companion.recordException(new Exception(t));

        Dialog dialog = this.owner.controller.getDialog();
        if (dialog != null){

            dialog.dismiss();
        }

    }

    public BookingCallback(BookingSubmitClickListener owner) {
        this.owner = owner;
    }
}
