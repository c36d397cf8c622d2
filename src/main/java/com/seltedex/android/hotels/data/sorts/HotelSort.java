/*
 * Lists the hotel sort options, each with a description string resource, a tracking name and a
 * flag for whether the choice should persist. apply builds a fresh comparator for the chosen
 * option and sorts the caller's list in place. fromJson maps a stored JSON form back to an option
 * and falls back to ECSTASY.
 */
package com.seltedex.android.hotels.data.sorts;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.seltedex.android.R;
import com.seltedex.android.flights.ui.sorts.SortCheckGroup;
import com.seltedex.android.hotels.data.HotelV4;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public enum HotelSort implements SortCheckGroup.SortCheckCallback {
    /**
     * INVERSE_PRICE and DISTANCE pass false for shouldPersist; the other four pass true.
     */
    ECSTASY(R.string.desc_sort_best_match, "ecstasy", true), PRICE(R.string.desc_sort_price_asc, "price", true), INVERSE_PRICE(R.string.desc_sort_price_desc, "inv_price", false), REVIEWS(R.string.desc_sort_reviews, "reviews", true), STARS(R.string.desc_sort_stars, "stars", true), DISTANCE(R.string.desc_sort_distance, "distance", false);

    public final int mDescriptionResourceId;
    public String mTrackingName;
    public boolean mShouldPersist;

    private HotelSort(final int descriptionResourceId, String trackingName, boolean shouldPersist) {
        mDescriptionResourceId = descriptionResourceId;
        mTrackingName = trackingName;
        mShouldPersist = shouldPersist;
    }

    /**
     * Deserializes into a HotelSort.
     *
     * @return A HotelSort object. Defaults to ECSTASY.
     */
    public static HotelSort fromJson(final JSONObject json) {
        try {
            // Both keys are required even for types that ignore direction; a missing one throws
            // JSONException and yields ECSTASY through the catch.
            final String type = json.getString("type"),
                    direction = json.getString("direction");
            // "distance" and any unknown type reach the final else and give ECSTASY, so fromJson
            // never returns DISTANCE.
            if (type.equals("ecstasy"))
                return ECSTASY;
            else if (type.equals("price")) {
                // The match is exact and case-sensitive: "ASC" gives PRICE, while any other
                // direction, such as "asc" or "DESC", gives INVERSE_PRICE.
                if (direction.equals("ASC"))
                    return PRICE;
                else
                    return INVERSE_PRICE;
            } else if (type.equals("stars")) {
                return STARS;
            } else if (type.equals("reviews")) {
                return REVIEWS;
            } else
                return ECSTASY;
        } catch (final JSONException e) {
            NewRelicHelper.Companion.recordException(e);
            return ECSTASY;
        }
    }

    /**
     * ECSTASY reaches the final else. Only DISTANCE uses the map, and only ECSTASY uses the list,
     * radius, center and card id.
     */
    private Comparator<HotelV4> getComparator(final List<HotelV4> hotels, final Map<String, Double> distanceResponseMap, double mapRadius, LatLng mapCenter, int upcomingTripCardId) {
        if (this == STARS) {
            return new StarsComparator();
        } else if (this == REVIEWS) {
            return new ReviewsComparator();
        } else if (this == PRICE) {
            return new PriceComparator();
        } else if (this == INVERSE_PRICE) {
            return new InversePriceComparator();
        } else if (this == DISTANCE) {
            return new DistanceComparator(distanceResponseMap);
        } else {
            return new EcstasyComparator(hotels, mapRadius, mapCenter, upcomingTripCardId);
        }
    }

    public void apply(final List<HotelV4> hotels, final Map<String, Double> distanceResponseMap) {
        // Passes NaN radius, null center and card id -1, which leaves the ecstasy comparator
        // without map scaling.
        apply(hotels, distanceResponseMap, Double.NaN, null, -1);
    }

    public void apply(final List<HotelV4> hotels, final Map<String, Double> distanceResponseMap, double mapRadius, LatLng mapCenter, int upcomingTripCardId) {
        // Collections.sort is stable, so hotels the comparator treats as equal keep their previous
        // relative order.
        Collections.sort(hotels, getComparator(hotels, distanceResponseMap, mapRadius, mapCenter, upcomingTripCardId));
    }

    public String getDescription(final Context context) {
        return context.getString(mDescriptionResourceId);
    }

    public String getTrackingName() {
        return mTrackingName;
    }

    public boolean shouldPersist() {
        return mShouldPersist;
    }
}
