/*
 * Reruns the coach view's setup against the anchor it already holds each time the watched layout
 * happens, without searching for the anchor again.
 */
package app.ui.ftue;

import android.view.View;

import com.seltedex.android.ui.ftue.FtueCoachView;

import app.discover.common.LayoutWatcher;

public class FtueCoachActionListener implements LayoutWatcher.Callback {

    public final FtueCoachView coachView;

    public FtueCoachActionListener(FtueCoachView coachView) {
        this.coachView = coachView;
    }

    @Override
    public void onLayout(View view) {
        FtueCoachView.runSetup(coachView, FtueCoachView.getAnchorView(coachView));
    }
}
