/*
 * Once layout has happened, finds the coach view's anchor among its direct parent's children by
 * id, stores it on the coach view and runs its setup against it.
 */
package app.ui.ftue;

import android.view.View;
import android.view.ViewGroup;

import com.seltedex.android.ui.ftue.FtueCoachView;

import app.discover.common.LayoutWatcher;

public class FtueAnchorAttacher implements LayoutWatcher.Callback {

    public final FtueCoachView coachView;

    public FtueAnchorAttacher(FtueCoachView coachView) {
        this.coachView = coachView;
    }

    @Override
    public void onLayout(View view) {
        // Before the coach view is attached it has no parent yet, and the callback then does
        // nothing.
        ViewGroup parent = (ViewGroup)coachView.getParent();
        if(parent != null){
            View anchor = parent.findViewById(FtueCoachView.getAnchorViewId(coachView));
            // The lookup searches only beneath the parent, so an anchor placed anywhere else gives
            // null and fails here at once.
            if(anchor == null){
                throw new RuntimeException("This view is not a child of the direct parent!");
            }
            FtueCoachView.assignAnchorView(coachView, anchor);
            // Setup reads the anchor back from the coach view, so assignAnchorView must run before
            // this line.
            FtueCoachView.runSetup(coachView, FtueCoachView.getAnchorView(coachView));
        }
    }
}
