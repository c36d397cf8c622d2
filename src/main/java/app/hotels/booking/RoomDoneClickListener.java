/*
 * Finishes the room details screen with a result. The room result taken from the activity is put
 * in an intent under the activity's result key, the result is set to RESULT_OK, and the activity
 * is then finished.
 */
package app.hotels.booking;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.seltedex.android.hotels.ui.RoomDetailsActivity;

public final class RoomDoneClickListener implements View.OnClickListener {
    public final RoomDetailsActivity activity;

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra(RoomDetailsActivity.Companion.getResultExtraKey(), RoomDetailsActivity.getRoomResult(activity));
        // setResult has to come before finish for the calling screen to receive this intent.
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }

    public RoomDoneClickListener(RoomDetailsActivity activity) {
        this.activity = activity;
    }
}
