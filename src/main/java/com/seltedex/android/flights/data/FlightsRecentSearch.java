/*
 * Wraps a flight search as a recent-search entry that can be parcelled, turned back into a launch
 * Intent and exported as JSON. The RecentSearch superclass holds the shared state, such as the
 * trip, sort and filter map. This class adds the flight search and a passenger count. The Parcel
 * constructor must read exactly what writeToParcel writes, in the same order, after the
 * superclass's own fields. toJsonString serializes the whole object through Gson and then tags the
 * result with a search type.
 */
package com.seltedex.android.flights.data;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.seltedex.android.Trip;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.data.sorts.FlightSort;
import com.seltedex.android.history.RecentSearch;
import com.seltedex.android.service.TripsJobService;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import app.data.storage.FlightsRecentSearchCreator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class FlightsRecentSearch extends RecentSearch implements Parcelable {

    /**
     * Factory for creating FlightsRecentSearch objects from a Parcel.
     */
    public static final Parcelable.Creator<FlightsRecentSearch> CREATOR =
        new FlightsRecentSearchCreator();

    /**
     * Gson writes and reads this field under the key "flight_search_data" rather than its Java
     * name, so stored JSON depends on that key.
     */
    @SerializedName("flight_search_data")
    public final FlightSearch flightSearch;
    public final int passengers;

    /**
     * The superclass no-argument constructor runs implicitly here and passengers is fixed at 0, so
     * entries built this way carry only the search.
     */
    public FlightsRecentSearch(FlightSearch search) {
        this.flightSearch = search;
        this.passengers = 0;
    }

    public FlightsRecentSearch(String text, long date, String totalPrice, Trip trip,
            FlightSearch search, int passengers, FlightSort sort,
            HashMap<String, ArrayList> filterValuesMap, String lowestPrice, boolean viewed) {
        super(text, date, totalPrice, trip, sort, filterValuesMap, viewed);
        this.flightSearch = search;
        this.passengers = passengers;
        // The lowest price goes straight into the inherited field rather than through the
        // superclass constructor.
        mLowestPrice = lowestPrice;
    }

    /**
     * Restores a recent flight search from a Parcel.
     *
     * @param in a Parcel
     */
    public FlightsRecentSearch(Parcel in) {
        // Reads must mirror writeToParcel step for step: superclass state first, then the search,
        // the passenger count and the filter map.
        super(in);
        this.flightSearch = in.readParcelable(FlightSearch.class.getClassLoader());
        this.passengers = in.readInt();
        // Written with writeSerializable and read with readSerializable; the two must stay paired
        // consistently or unparcelling misreads the stream.
        mFilterValuesMap = (HashMap<String, ArrayList>) in.readSerializable();
    }

    @Override
    public boolean isAtLeastADayAgo() {
        Date start = flightSearch.getFirstSegment().getDate();
        long time = start.getTime();

        // True only once a full day has passed since the first segment's date; for a segment dated
        // 10:00, this turns true just after 10:00 the next day.
        return (time + DateUtils.DAY_IN_MILLIS) < System.currentTimeMillis();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeParcelable(this.flightSearch, 0);
        out.writeInt(this.passengers);
        out.writeSerializable(this.mFilterValuesMap);
    }

    @Override
    public Intent getIntent(Context context) {
        // The flight search builds the base Intent, and the superclass's trip, sort and filter map
        // are then attached as extras so the opened screen can restore them.
        Intent i = this.flightSearch.createIntent(context);
        i.putExtra(TripsJobService.tripKey, this.mTrip);
        i.putExtra("recentSearchItem.sort", (Serializable) mSort);
        i.putExtra(TripsJobService.filterValuesKey, mFilterValuesMap);
        return i;
    }

    public int getPassengers() {
        return this.passengers;
    }

    public FlightSearch getFlightSearch() {
        return this.flightSearch;
    }

    @Override
    public String toJsonString() {
        Gson gson = new Gson();
        // Goes through a JSON string and back into a tree so a property can be added before
        // printing.
        JsonObject json = GsonInstrumentation.fromJson(gson, GsonInstrumentation.toJson(gson, this), JsonObject.class);
        json.addProperty("search_type", "flight_search");

        return json.toString();
    }
}
