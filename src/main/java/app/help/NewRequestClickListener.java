/*
 * Opens the request-creation screen from the help center activity when the bound view is clicked.
 */
package app.help;

import android.content.Intent;
import android.view.View;

import com.seltedex.android.zendesk.CreateRequestActivity;
import com.seltedex.android.zendesk.HelpCenterActivity;

public final class NewRequestClickListener implements View.OnClickListener {
    public final HelpCenterActivity activity;

    public NewRequestClickListener(HelpCenterActivity helpCenterActivity) {
        this.activity = helpCenterActivity;
    }

    @Override
    public final void onClick(View view) {
        // The application context is used only to name the target activity class for the intent.
        Intent intent = new Intent(this.activity.getApplicationContext(), CreateRequestActivity.class);
        // Starting for result lets this activity receive the code that CreateRequestActivity sets
        // before finishing.
        this.activity.startActivityForResult(intent, 0);
    }
}
