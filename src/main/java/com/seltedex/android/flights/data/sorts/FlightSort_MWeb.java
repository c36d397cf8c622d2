/*
 * Maps sort names exchanged with the hybrid flight results page to enum values that also carry a
 * string resource for display. fromHipWebEvent parses an incoming page event into a value, and
 * getName gives the key sent back to the page.
 */
package com.seltedex.android.flights.data.sorts;

import android.content.Context;

import com.google.gson.JsonElement;
import com.seltedex.android.R;

import f.e.a.web.event.EventMessage;

/**
 * Sort orders offered by the hybrid flight results page. getName() is the key the page uses
 * (window.HybridPages.setFlightSort and FLIGHT_RESULTS_SORT_MODAL_REQUESTED).
 */
public enum FlightSort_MWeb {
    AGONY(R.string.desc_flight_sort_agony, "agony"),
    PRICE(R.string.desc_flight_sort_price, "price"),
    DURATION(R.string.desc_flight_sort_duration, "duration");

    public final int mDescriptionResourceId;
    public final String mName;

    FlightSort_MWeb(final int descriptionResourceId, final String name) {
        mDescriptionResourceId = descriptionResourceId;
        mName = name;
    }

    /**
     * The sort the page reports: its data is the sort name, alone or as the "sort" member.
     */
    public static FlightSort_MWeb fromHipWebEvent(final EventMessage event) {
        final JsonElement data = event.getData();
        // An object payload such as {"sort":"price"} and a bare string payload "price" both give
        // the name "price".
        final String name = data.isJsonObject()
                ? data.getAsJsonObject().get("sort").getAsString()
                : data.getAsString();
        for (FlightSort_MWeb sort : values()) {
            if (sort.mName.equals(name)) {
                return sort;
            }
        }
        // A name that matches no mName, for example "cheapest", falls back to AGONY instead of
        // failing.
        return AGONY;
    }

    public String getDescription(final Context context) {
        return context.getString(mDescriptionResourceId);
    }

    public String getName() {
        return mName;
    }
}
