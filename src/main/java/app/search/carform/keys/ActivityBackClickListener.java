/*
 * Sends a click on its view to the search activity's back handling, so the view acts like the
 * system back button.
 */
package app.search.carform.keys;

import android.view.View;

import com.seltedex.android.search.ui.IntegratedSearchActivity;

public final class ActivityBackClickListener implements View.OnClickListener {
    public final IntegratedSearchActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public ActivityBackClickListener(IntegratedSearchActivity integratedSearchActivity) {
        this.activity = integratedSearchActivity;
    }
}
