/*
 * Forwards fare-calendar list results to a ResultCallback2, first putting each success into
 * FareCache under its key so later loadFare calls skip the request; failures are forwarded without
 * caching anything.
 */
package app.discover.cache;

import app.api.request.ApiRequest;
import app.discover.fares.FareCalendarData;

public final class CachingFareCallback implements ApiRequest.Callback<FareCalendarData> {

    public final FareCache.FareQueryKey key;
    public final ResultCallback2 callback;

    public CachingFareCallback(FareCache.FareQueryKey key, ResultCallback2 resultCallback2) {
        this.key = key;
        this.callback = resultCallback2;
    }

    @Override
    public void onError(Exception e) {
        callback.onError(e);
    }

    @Override
    public void onSuccess(FareCalendarData calendar) {
        FareCache.getCache().put(key, calendar);
        callback.onSuccess(calendar);
    }

}
