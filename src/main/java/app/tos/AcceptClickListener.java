/*
 * Click handler that forwards every click on its view to the activity's acceptTos call, whichever
 * view is clicked.
 */
package app.tos;

import android.view.View;

import com.seltedex.android.tos.TOSActivity;

public final class AcceptClickListener implements View.OnClickListener {

    public final TOSActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.acceptTos();
    }

    public AcceptClickListener(TOSActivity activity) {
        this.activity = activity;
    }
}
