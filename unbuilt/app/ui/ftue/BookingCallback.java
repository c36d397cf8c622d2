package app.ui.ftue;

import android.app.Dialog;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import p.b_2;
import p.d_2;
import p.u;

/**
 * Closes the dialog when the booking request finishes, whether it succeeds or fails.
 */
public final class BookingCallback implements d_2<Void> {

    public final BookingSubmitClickListener owner;


    @Override
    public void a(b_2<Void> call, u<Void> response) {
        Dialog d = this.owner.controller.getDialog();
        if (d != null) {

            d.dismiss();
        }

    }

    @Override
    public void a(b_2<Void> call, Throwable t) {
        // Failures are recorded but not shown to the user. The dialog still closes.
        NewRelicHelper.tracker.recordException(new Exception(t));

        Dialog dialog = this.owner.controller.getDialog();
        if (dialog != null){

            dialog.dismiss();
        }

    }

    public BookingCallback(BookingSubmitClickListener owner) {
        this.owner = owner;
    }
}
