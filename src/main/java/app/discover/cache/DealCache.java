/*
 * Keeps fare-calendar indexes in memory, keyed by origin, destination, departure date and country,
 * and fetches missing ones. loadDeal answers from the cache when it can. Otherwise fetchDeal
 * signals onStart and sends a FareCalendarRequest, and CachingDealCallback stores the result
 * before handing it on. The cache is built with 10 and 24*60*60*1000, which is one day in
 * milliseconds (86,400,000).
 */
package app.discover.cache;

import android.os.Bundle;

import app.api.request.FareCalendarRequest;
import app.discover.fares.FareCalendarIndex;
import app.util.StringUtils;

import java.util.Date;

public class DealCache {

    public static ExpiringLruCache<DealQueryKey, FareCalendarIndex> cache = new ExpiringLruCache<DealQueryKey, FareCalendarIndex>(10, 24 * 60 * 60 * 1000L);

    /**
     * Equality and hashing both go through toString, so two keys match when their four fields join
     * to the same text, for example "A,B,1000,C". departureDate must be non-null because toString
     * calls getTime on it. Fields must not change while a key sits in the cache.
     */
    public static class DealQueryKey {
        public String origin, destination, country;
        public Date departureDate;

        public DealQueryKey(String origin, String destination, Date departureDate, String country) {
            this.origin = origin;
            this.destination = destination;
            this.departureDate = departureDate;
            this.country = country;
        }

        @Override
        public boolean equals(Object other) {
            if (other instanceof DealQueryKey) {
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

    public static ExpiringLruCache getCache() {
        return cache;
    }

    /**
     * onStart fires before the request is sent; the result reaches the caller through
     * CachingDealCallback.
     */
    public static void fetchDeal(DealQueryKey queryKey, ResultCallback2<FareCalendarIndex> resultCallback2) {
        resultCallback2.onStart();
        Bundle bundle = new Bundle();
        bundle.putString("origin", queryKey.origin);
        bundle.putString("destination", queryKey.destination);
        bundle.putSerializable("departure_date", queryKey.departureDate);
        bundle.putString("country", queryKey.country);
        new FareCalendarRequest(true).fetch(bundle, new CachingDealCallback(queryKey, resultCallback2));
    }

    /**
     * A hit calls onSuccess at once, without onStart; a miss goes through fetchDeal, which calls
     * onStart first. The cache is recreated with the same settings if it has been set to null.
     */
    public static synchronized void loadDeal(DealQueryKey queryKey, ResultCallback2<FareCalendarIndex> resultCallback2) {
        if (cache == null) {
            cache = new ExpiringLruCache<DealQueryKey, FareCalendarIndex>(10, 24 * 60 * 60 * 1000L);
        }
        FareCalendarIndex data = cache.get(queryKey);
        if (data == null) {
            fetchDeal(queryKey, resultCallback2);
        } else {
            resultCallback2.onSuccess(data);
        }
    }
}
