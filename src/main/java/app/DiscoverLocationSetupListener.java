/*
 * Action run when the airport presenter is done. It persists the presenter's home airport, then
 * closes the activity's location dialog on a later turn of the current thread's looper. That
 * happens only when preferences now hold an airport and the dialog exists. The no-argument Handler
 * binds to the calling thread's looper, so onCall must run on a looper thread such as the main
 * thread.
 */
package app;

import android.os.Handler;

import com.seltedex.android.BaseActivity;

import app.discover.airports.AirportPresenter;
import app.discover.api.functional.Action;

/**
 * Called when the home airport presenter finishes loading: its home airport (the picked one, else
 * the default) is saved, and the home location dialog closes.
 */
public class DiscoverLocationSetupListener implements Action {
    public final BaseActivity mActivity;
    public final AirportPresenter mPresenter;

    public DiscoverLocationSetupListener(BaseActivity activity, AirportPresenter presenter) {
        mActivity = activity;
        mPresenter = presenter;
    }

    @Override
    public void onCall() {
        mPresenter.getHomeAirport().saveToPreferences();
        // Reading the airport back from preferences confirms that the save left one there. With
        // none stored, the dialog stays open.
        if (com.seltedex.android.discover.datatypes.HomeAirport.fromPreferences(mActivity) != null
                && BaseActivity.getLocationDialog(mActivity) != null) {
            // after this post: the dialog's view, as it detaches, unsubscribes the presenter from the bus posting
            new Handler().post(BaseActivity.getLocationDialog(mActivity)::dismiss);
        }
    }
}
