/*
 * Hides the coach view, then replays the click on its anchor view so the user's tap still reaches
 * the highlighted control.
 */
package app.ui.ftue;

import android.view.View;

import com.seltedex.android.ui.ftue.FtueCoachView;

public class FtueActionClickListener implements View.OnClickListener {

    public final FtueCoachView coachView;

    public FtueActionClickListener(FtueCoachView coachView) {
        this.coachView = coachView;
    }

    @Override
    public void onClick(View view) {
        // Hides the coach view first, so it is already gone when the anchor's own click handling
        // runs.
        coachView.hide();
        FtueCoachView.getAnchorView(coachView).performClick();
    }
}
