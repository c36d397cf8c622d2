/*
 * Bridges an auth-token request to the cancellation work. onToken starts CancelBookingService with
 * the token and with the bookingId taken from the activity's own launch intent. onError skips the
 * service and reports straight to the activity's onReceiveResult with code 9202 and an empty
 * bundle.
 */
package app.hotels.booking;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.hotels.service.CancelBookingService;
import com.seltedex.android.hotels.ui.CancelBookingActivity;

// Starts the cancellation service once an auth token is available
public class CancelBookingCallback implements BaseActivity.AuthTokenCallback {

    public final CancelBookingActivity activity;

    public CancelBookingCallback(CancelBookingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToken(Account account, String authToken) {
        Intent intent = new Intent(activity, CancelBookingService.class);
        intent.putExtra("authtoken", authToken);
        intent.putExtra("bookingId", activity.getIntent().getStringExtra("bookingId"));
        activity.startService(intent);
    }

    @Override
    public void onError() {
        activity.onReceiveResult(9202, Bundle.EMPTY);
    }
}
