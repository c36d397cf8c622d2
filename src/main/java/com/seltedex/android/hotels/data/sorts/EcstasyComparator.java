/*
 * Ranks hotels for the best-match sort. When an upcoming trip card with at least one meeting is
 * found, hotels with three or more industry stars come first, ordered by distance to that first
 * meeting. Below that line, and when no meeting is known, higher ecstasy wins. Ecstasy comes from
 * the stay when present, else from the base hotel, and is scaled down for hotels outside a map
 * radius when a center and radius were given. When exactly one hotel carries the Double.MIN_VALUE
 * price marker, price alone decides.
 */
package com.seltedex.android.hotels.data.sorts;

import com.google.android.gms.maps.model.LatLng;
import com.seltedex.android.home.datatypes.UpcomingTripCardData;
import com.seltedex.android.hotels.data.HotelV4;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.util.LocaleUtils;

import app.util.DistanceUtils;
import app.calendar.model.UpcomingTripsCache;
import com.google.maps.android.SphericalUtil;

import java.util.Comparator;
import java.util.List;

public final class EcstasyComparator
        implements Comparator<HotelV4> {
    public final double mMapRadius;
    public final LatLng mMapCenter;
    public final List<HotelV4> mHotels;
    /**
     * Stays null unless the constructor finds a meeting location; while it is null, compare skips
     * the star and meeting-distance rules.
     */
    public LatLng mUpcomingTripFirstMeeting = null;

    public EcstasyComparator(List<HotelV4> hotels) {
        // NaN radius, null center and card id -1 leave map scaling off, since haveCenterAndRadius
        // needs both a center and a non-NaN radius.
        this(hotels, Double.NaN, null, -1);
    }

    public EcstasyComparator(List<HotelV4> hotels, double mapRadius, LatLng mapCenter, int upcomingTripCardId) {
        mHotels = hotels;
        mMapRadius = mapRadius;
        mMapCenter = mapCenter;
        // Any exception from the card lookup is recorded and swallowed, so construction does not
        // fail here and mUpcomingTripFirstMeeting stays null.
        try {
            final UpcomingTripCardData data = UpcomingTripsCache.getCard(upcomingTripCardId);
            if (data != null && data.getMeetings() != null && !data.getMeetings().getMeetingsList().isEmpty()) {
                mUpcomingTripFirstMeeting = data.getMeetings().getFirst().getLatLng();
            }
        }catch(Exception e) {
            NewRelicHelper.Companion.recordException(e);
        }
    }

    @Override
    public int compare(HotelV4 lhs, HotelV4 rhs) {
        if (lhs.equals(rhs)) {
            return 0;
        }

        double lStars = lhs.getBaseHotel().getIndustryStars();
        double rStars = rhs.getBaseHotel().getIndustryStars();

        if (mUpcomingTripFirstMeeting != null) {
            if (lStars >= 3 && rStars < 3) {
                return -1;
            }

            if (rStars >= 3 && lStars < 3) {
                return 1;
            }

            // Only pairs where both hotels reach three stars are ranked by distance; two hotels
            // below three stars fall through to the ecstasy ordering.
            if (lStars >= 3 && rStars >= 3) {
                final double distanceL = DistanceUtils.distanceBetween(LocaleUtils.IMPERIAL, lhs.getBaseHotel().getLocation().latitude, lhs.getBaseHotel().getLocation().longitude, mUpcomingTripFirstMeeting.latitude, mUpcomingTripFirstMeeting.longitude);
                final double distanceR = DistanceUtils.distanceBetween(LocaleUtils.IMPERIAL, rhs.getBaseHotel().getLocation().latitude, rhs.getBaseHotel().getLocation().longitude, mUpcomingTripFirstMeeting.latitude, mUpcomingTripFirstMeeting.longitude);
                return Double.valueOf(distanceL).compareTo(distanceR);
            }
        }

        final double l = lhs.getPrice().getAmount(),
                r = rhs.getPrice().getAmount();
        if (!(l == Double.MIN_VALUE ^ r == Double.MIN_VALUE)) {
            final double lEcstasy = computeEcstasy(lhs),
                    rEcstasy = computeEcstasy(rhs);
            // Descending order: rhs is compared to lhs, so the higher ecstasy sorts first.
            return Double.valueOf(rEcstasy).compareTo(lEcstasy);
        } else {
            return Double.valueOf(r).compareTo(l);
        }
    }

    /**
     * Adjust {@code ecstasy} based on how far {@code location} is from {@link #mMapCenter}.
     *
     * @return adjusted ecstasy
     */
    private double adjustEcstasyForMap(final LatLng location,
                                       final double baseEcstasy) {
        final double distance = SphericalUtil.computeDistanceBetween(location, mMapCenter);
        if (distance < mMapRadius) {
            // Don't adjust the ecstasy at all; it's in the map radius.
            return baseEcstasy;
        }
        // Example: radius 1000 and distance 4000, both in the meters SphericalUtil returns, with
        // base 8.0 give 8.0 × 1000/4000 = 2.0. Ecstasy shrinks by the ratio of radius to distance.
        return baseEcstasy * (mMapRadius / Math.max(distance, mMapRadius));
    }

    /**
     * @return {@code baseEcstasy} or {@code baseEcstasy} adjusted based on distance from
     * {@link #mMapCenter}. If center and radius are not set, the base ecstasy is used.
     */
    private double computeEcstasy(final HotelV4 hotel) {
        final double baseEcstasy;
        if (hotel.getStays().getEcstasy() == null) {
            baseEcstasy = hotel.getBaseHotel().getBaseEcstacy();
        } else {
            baseEcstasy = hotel.getStays().getEcstasy();
        }

        return haveCenterAndRadius() ? adjustEcstasyForMap(hotel.getBaseHotel().getLocation(), baseEcstasy) : baseEcstasy;
    }

    private boolean haveCenterAndRadius() {
        return mMapCenter != null && !Double.isNaN(mMapRadius);
    }
}
