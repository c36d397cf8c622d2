/*
 * Each constant pairs a string resource for its label with the lowercase name that fromJSON
 * matches. values() yields the constants in declaration order, and AGONY, declared first, is also
 * the fallback.
 */
package com.seltedex.android.flights.data.sorts;

import android.content.Context;

import com.seltedex.android.R;
import com.seltedex.android.flights.ui.sorts.SortCheckGroup;

import org.json.JSONObject;

/**
 * Sort orders of the native flight results. Each sort carries a label resource and the name the
 * server and analytics use for it.
 */
public enum FlightSort implements SortCheckGroup.SortCheckCallback {
    AGONY(R.string.desc_flight_sort_agony, "agony"),
    PRICE(R.string.desc_flight_sort_price, "price"),
    DURATION(R.string.desc_flight_sort_duration, "duration");

    public final int mDescriptionResourceId;
    public final String mTrackingName;

    FlightSort(final int descriptionResourceId, final String trackingName) {
        mDescriptionResourceId = descriptionResourceId;
        mTrackingName = trackingName;
    }

    /**
     * Reads a sort row of a saved search state ({"type": "price", ...}). Unknown types give AGONY.
     */
    public static FlightSort fromJSON(final JSONObject json) {
        // A missing type key matches no name, so it also yields AGONY.
        final String type = json.optString("type");
        for (FlightSort sort : values()) {
            // The match is exact and case-sensitive: "Price" or " price" falls back to AGONY too.
            if (sort.mTrackingName.equals(type)) {
                return sort;
            }
        }
        return AGONY;
    }

    public String getDescription(final Context context) {
        // Resolved on every call from the given context, so the label follows that context's
        // current locale.
        return context.getString(mDescriptionResourceId);
    }

    public String getTrackingName() {
        return mTrackingName;
    }
}
