/*
 * Captures the arguments of an activity result so they reach BookActivity.handleActivityResult
 * later, whenever run is called, instead of at the moment the result arrives.
 */
package app.hotels.booking;

import android.content.Intent;

import com.seltedex.android.hotels.ui.BookActivity;

public class ActivityResultRunnable implements Runnable {
    public final BookActivity activity;
    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public ActivityResultRunnable(final BookActivity activity, final int requestCode,
            final int resultCode, final Intent data) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public void run() {
        activity.handleActivityResult(requestCode, resultCode, data);
    }
}
