/*
 * Tracks a fare-calendar load for FareCalendarPresenter through its status value. The status
 * becomes LOADING on start, and ERROR on failure, with the exception recorded. On success it
 * becomes NO_DATA, or IDLE after the results are applied.
 */
package app.discover.airports;

import com.seltedex.android.Constants;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import app.discover.cache.ResultCallback2;
import app.discover.fares.FareCalendarData;

public class ThemeLoadListener implements ResultCallback2<FareCalendarData> {
    public final FareCalendarPresenter presenter;

    public ThemeLoadListener(FareCalendarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Exception e) {
        FareCalendarPresenter.getFareCalendarStatusData(presenter).setValue(Constants.NetworkStatus.ERROR);
        NewRelicHelper.Companion.recordException(e);
    }

    @Override
    public void onStart() {
        FareCalendarPresenter.getFareCalendarStatusData(presenter).setValue(Constants.NetworkStatus.LOADING);
    }

    @Override
    public void onSuccess(FareCalendarData fareCalendarData) {
        // Null data, a null month list and an empty one all count as no data, and
        // applyCalendarResults is not called. Example: data with two months is applied, then the
        // status becomes IDLE.
        if(fareCalendarData == null || fareCalendarData.getMonths() == null || fareCalendarData.getMonths().size() == 0)
            FareCalendarPresenter.getFareCalendarStatusData(presenter).setValue(Constants.NetworkStatus.NO_DATA);
        else {
            FareCalendarPresenter.applyCalendarResults(presenter, fareCalendarData);
            FareCalendarPresenter.getFareCalendarStatusData(presenter).setValue(Constants.NetworkStatus.IDLE);
        }
    }
}
