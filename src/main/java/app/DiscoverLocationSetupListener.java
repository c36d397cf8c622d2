package app;

import com.seltedex.android.BaseActivity;

import app.discover.airports.AirportPresenter;
import app.discover.api.functional.Action;

/**
 * Called when the home airport presenter finishes loading: once a home airport is saved, the
 * home location dialog closes.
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
        if (com.seltedex.android.discover.datatypes.HomeAirport.fromPreferences(mActivity) != null
                && BaseActivity.getLocationDialog(mActivity) != null) {
            BaseActivity.getLocationDialog(mActivity).dismiss();
        }
    }
}
