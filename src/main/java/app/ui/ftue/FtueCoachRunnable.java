/*
 * Runnable that begins showing the given coach view when it runs, so the show can be posted for
 * later.
 */
package app.ui.ftue;

import com.seltedex.android.ui.ftue.FtueCoachView;

public class FtueCoachRunnable implements Runnable {

    public final FtueCoachView coachView;

    public FtueCoachRunnable(FtueCoachView coachView) {
        super();
        this.coachView = coachView;
    }

    @Override
    public void run() {
        FtueCoachView.startShow(coachView);
    }
}
