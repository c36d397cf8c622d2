/*
 * Caches fare-calendar data per route, departure date and country, and requests it when absent.
 * loadFare serves a stored entry directly. On a miss, fetchFare calls onStart and sends a
 * FareCalendarListRequest, and CachingFareCallback saves the reply in this cache before passing it
 * to the caller.
 */
package app.discover.cache;

import android.os.Bundle;

import app.api.request.FareCalendarListRequest;
import app.discover.fares.FareCalendarData;
import app.util.StringUtils;

import java.util.Date;

public class FareCache {

    /**
     * Keys compare and hash by their comma-joined text of origin, destination, departure time in
     * milliseconds and country. Equal fields therefore give equal keys, and a null departureDate
     * throws inside toString. Fields must stay unchanged while a key is stored.
     */
    public static class FareQueryKey {
        public String origin, destination, country;
        public Date departureDate;

        public FareQueryKey(String origin, String destination, Date departureDate, String country) {
            this.origin = origin;
            this.destination = destination;
            this.departureDate = departureDate;
            this.country = country;
        }

        @Override
        public boolean equals(Object other) {
            if (other instanceof FareQueryKey) {
                return toString().equals(other.toString());
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            return toString().hashCode();
        }

        @Override
        public String toString() {
            return StringUtils.joinWith(",", new String[]{origin, destination, String.valueOf(departureDate.getTime()), country});
        }
    }

    /**
     * Constructed with 10 and 24*60*60*1000, one day in milliseconds (86,400,000); loadFare
     * rebuilds it with the same values if it is null.
     */
    public static ExpiringLruCache<FareQueryKey, FareCalendarData> cache = new ExpiringLruCache<FareQueryKey, FareCalendarData>(10, 24 * 60 * 60 * 1000L);

    public static ExpiringLruCache getCache() {
        return cache;
    }

    public static void fetchFare(FareQueryKey queryKey, ResultCallback2<FareCalendarData> resultCallback2) {
        resultCallback2.onStart();
        Bundle bundle = new Bundle();

        bundle.putString("origin", queryKey.origin);
        bundle.putString("destination", queryKey.destination);
        bundle.putSerializable("departure_date", queryKey.departureDate);
        bundle.putString("country", queryKey.country);

        new FareCalendarListRequest(true).fetch(bundle, new CachingFareCallback(queryKey, resultCallback2));
    }

    /**
     * A stored entry goes straight to onSuccess without onStart; only a miss triggers onStart and
     * the request.
     */
    public static synchronized void loadFare(FareQueryKey queryKey, ResultCallback2<FareCalendarData> resultCallback2) {
        if (cache == null) {
            cache = new ExpiringLruCache<FareQueryKey, FareCalendarData>(10, 24 * 60 * 60 * 1000L);
        }
        FareCalendarData data = cache.get(queryKey);
        if (data == null) {
            fetchFare(queryKey, resultCallback2);
        } else {
            resultCallback2.onSuccess(data);
        }
    }
}
