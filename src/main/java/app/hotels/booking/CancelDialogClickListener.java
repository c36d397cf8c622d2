/*
 * Handles a dialog button press by finishing the cancellation activity and then dismissing the
 * dialog, so that one press closes the whole screen.
 */
package app.hotels.booking;

import android.content.DialogInterface;

import com.seltedex.android.hotels.ui.CancelBookingActivity;

public class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public final CancelBookingActivity activity;

    public CancelDialogClickListener(CancelBookingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        dialog.dismiss();
    }
}
