/*
 * Wraps a ResultCallback2 so a successful fare-calendar index is stored in DealCache under its
 * query key before the wrapped callback hears of it; errors pass straight through uncached, so the
 * next load tries the request again.
 */
package app.discover.cache;

import app.api.request.ApiRequest;
import app.discover.fares.FareCalendarIndex;

public final class CachingDealCallback implements ApiRequest.Callback<FareCalendarIndex> {

    public final DealCache.DealQueryKey holder;
    public final ResultCallback2 callback;

    public CachingDealCallback(DealCache.DealQueryKey holder, ResultCallback2 resultCallback2) {
        this.holder = holder;
        this.callback = resultCallback2;
    }

    @Override
    public void onError(Exception e) {
        callback.onError(e);
    }

    @Override
    public void onSuccess(FareCalendarIndex calendar) {
        DealCache.getCache().put(holder, calendar);

        callback.onSuccess(calendar);
    }

}
