/*
 * Wraps an optional click listener so that any click first hides the coach view, then passes the
 * same view on to the delegate.
 */
package app.ui.ftue;

import android.view.View;

import com.seltedex.android.ui.ftue.FtueCoachView;

public class FtueClickDelegate implements View.OnClickListener {

    public final FtueCoachView coachView;
    public final View.OnClickListener delegate;

    public FtueClickDelegate(FtueCoachView coachView, View.OnClickListener delegate) {
        this.coachView = coachView;
        this.delegate = delegate;
    }

    @Override
    public void onClick(View view) {
        coachView.hide();
        // A null delegate is allowed; the click then only hides the coach view.
        if(delegate != null){
            delegate.onClick(view);
        }
    }
}
