/*
 * Stores a recent car search by wrapping a CarSearch.RecentSearch. toJsonString writes it as JSON
 * with a "search_type" of "car_search", and Companion.fromJson reads it back with Gson, returning
 * null on any failure. The class is Parcelable through a presence flag followed by the wrapped
 * search. getIntent reopens the car search fragment in SearchHomeActivity, and isAtLeastADayAgo
 * compares the pickup date with the current time.
 */
package com.seltedex.android.cars.models;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.seltedex.android.history.RecentSearch;
import com.seltedex.android.home.SearchHomeActivity;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.autocomplete.CarSearchFragment;

import org.joda.time.DateTime;
import org.json.JSONObject;

public final class CarRecentSearch extends RecentSearch implements Parcelable {

    /**
     * Shared instance through which callers reach fromJson.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Gson reads and writes this field under the JSON key "search".
     */
    @SerializedName("search")
    public CarSearch.RecentSearch search;
    public static final Parcelable.Creator CREATOR = new ParcelCreator();

    public static final class Companion {
        public final RecentSearch fromJson(JSONObject json) {
            CarRecentSearch carSearch = null;
            try {
                // json is typed JSONObject, so a non-null value always goes through
                // JSONObjectInstrumentation.toString; a null json fails inside the try and yields
                // null.
                carSearch = GsonInstrumentation.fromJson(new Gson(), !(json instanceof JSONObject) ? json.toString() : JSONObjectInstrumentation.toString(json), CarRecentSearch.class);
            } catch (Throwable t) {
                NewRelicHelper.Companion.recordException(new Exception(t));
            }

            return carSearch;
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public final CarSearch.RecentSearch getSearch() {
        return this.search;
    }

    public CarRecentSearch(CarSearch.RecentSearch search) {
        this.search = search;
    }

    public CarRecentSearch() {
        // Mask 1 makes the no-argument constructor produce an instance whose search is null.
        this((CarSearch.RecentSearch) null, 1, (DefaultConstructorMarker) null);
    }


    public CarRecentSearch(CarSearch.RecentSearch search, int defaultMask, DefaultConstructorMarker constructorMarker) {
        // Bit 1 of the mask replaces the passed search with null: mask 1 gives null, mask 0 keeps
        // the argument.
        if ((defaultMask & 1) != 0) {
            search = (CarSearch.RecentSearch) null;
        }
        this.search = search;
    }

    @Override
    public String toJsonString() {
        Gson gson = new Gson();
        // The search is round-tripped into a JsonObject so a property can be added; a null search
        // serializes to "null", parses to null and is replaced, giving
        // {"search_type":"car_search"}.
        JsonObject json = GsonInstrumentation.fromJson(gson, GsonInstrumentation.toJson(gson, (Object) search), JsonObject.class);
        if (json == null) {
            json = new JsonObject();
        }
        json.addProperty("search_type", "car_search");
        String jsonString = json.toString();
        return jsonString;
    }

    @Override
    public boolean isAtLeastADayAgo() {
        Object pickupDate;
        if (search != null) {
            pickupDate = search.getPickupDate();
        } else {
            pickupDate = null;
        }

        // Joda's DateTime treats a null instant as now, so a missing search or pickup date gives
        // false; a pickup 25 hours before now gives true, since 86400000 ms is 24 hours.
        long lastSearched = (new DateTime(pickupDate)).getMillis();
        return lastSearched + 86400000L < System.currentTimeMillis();
    }

    @Override
    public Intent getIntent(Context context) {
        Intent intent = new Intent(context, SearchHomeActivity.class);
        Bundle bundle = new Bundle();
        // A null search puts a null car_search parcelable in the bundle.
        bundle.putParcelable("car_search", this.search != null ? this.search.toSearchForm() : null);
        intent.putExtra("fragment_name", CarSearchFragment.class.getName());
        intent.putExtra("fragment_extras", bundle);
        return intent;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The 1/0 flag written first tells createFromParcel whether search data follows, so the
        // two must keep the same order.
        if (this.search != null) {
            parcel.writeInt(1);
            this.search.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }

    }

    public static final class ParcelCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            // Reads the flag written by writeToParcel and reads a search only when it is not 0.
            return new CarRecentSearch(in.readInt() != 0 ? (CarSearch.RecentSearch) CarSearch.RecentSearch.CREATOR.createFromParcel(in) : null);
        }

        @Override
        public final Object[] newArray(int size) {
            return new CarRecentSearch[size];
        }
    }
}
