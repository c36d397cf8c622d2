/*
 * Abstract parcelable model of one recent-search entry that holds its id, modification time,
 * search token, trip, sort choice, filter map and business flag, plus extra fields that Gson fills
 * from the server's JSON keys. Subclasses supply the launch intent, the day-age check and the JSON
 * output. writeToParcel and the Parcel constructor must keep the same field order. Only six fields
 * cross a parcel: id, modified, trip, token, sort and business flag. After unparceling, the filter
 * map is null, mLowestPrice is back to "", and the Gson-only fields are unset.
 */
package com.seltedex.android.history;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.Trip;
import com.seltedex.android.flights.ui.sorts.SortCheckGroup;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Representation of a single item in "recent searches"
 */
public abstract class RecentSearch implements Parcelable {
    public static final String EXTRA_ONLY_HOTELS =
            "RecentSearch.EXTRA.OnlyDeleteHotels";
    public static final String EXTRA_ONLY_FLIGHTS =
            "RecentSearch.EXTRA.OnlyDeleteFlights";
    public static final String RECENT_SEARCH_ID = "id";
    public static final String IS_SEARCH_FOR_BUSINESS = "is_search_for_business";

    /**
     * RECENT_SEARCH_ID serves both as this field's JSON key and as a public constant, so renaming
     * the key changes both.
     */
    public @SerializedName(RECENT_SEARCH_ID) final String mRecentSearchId;

    public @SerializedName("modified") final long mModified;
    public @SerializedName("search_token") final String mSearchToken;
    public @SerializedName("trip_data") final Trip mTrip;
    public SortCheckGroup.SortCheckCallback mSort;
    /**
     * Set by the main constructor, an empty map from the no-arg constructor, and null after
     * unparceling because it is never written to the parcel.
     */
    public HashMap<String, ArrayList> mFilterValuesMap;
    public @SerializedName(IS_SEARCH_FOR_BUSINESS) boolean mIsBusiness;

    /**
     * Filled later through setLowestPrice rather than from JSON or a parcel; it starts as "" so
     * getLowestPrice never returns null unless null is set.
     */
    public String mLowestPrice = "";
    public @SerializedName("cheapest_price") Object cheapestPrice;
    public @SerializedName("cheapest_price_date") String cheapestPriceDate;
    public @SerializedName("last_modified") String lastModified;
    public @SerializedName("currency") Object currency;
    public @SerializedName("favorited_ids") List<Object> favoritedIds = null;
    public @SerializedName("search_kind") String searchKind;
    public @SerializedName("trip_id") String tripId;

    /**
     * Prefered constructor for RecentSearch object
     */
    public RecentSearch(String recentSearchId, long modified,
                        String searchToken, Trip trip,
                        SortCheckGroup.SortCheckCallback sort,
                        HashMap<String, ArrayList> filters,
                        boolean isBusiness) {

        mRecentSearchId = recentSearchId;
        mModified = modified;
        mSearchToken = searchToken;
        mTrip = trip;
        mSort = sort;
        mFilterValuesMap = filters;
        mIsBusiness = isBusiness;
    }



    public abstract Intent getIntent(Context context);
    public abstract boolean isAtLeastADayAgo();
    public abstract String toJsonString();

    public String getLowestPrice() {
        return mLowestPrice;
    }

    public String getRecentSearchId() {
        return mRecentSearchId;
    }

    public SortCheckGroup.SortCheckCallback getSort() {
        return mSort;
    }

    public Trip getTrip() {
        return mTrip;
    }

    public void setLowestPrice(String lowestPrice) {
        mLowestPrice = lowestPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        // Write order is id, modified, trip, token, sort, business byte; the Parcel constructor
        // reads in exactly this order, so a change here must be mirrored there.
        p.writeString(mRecentSearchId);
        p.writeLong(mModified);
        p.writeParcelable(mTrip, 0);
        p.writeString(mSearchToken);
        // mSort must be null or a Serializable implementation, otherwise this cast throws
        // ClassCastException.
        p.writeSerializable((Serializable) mSort);
        // The boolean goes out as byte 1 or 0 and is read back as true only when the byte equals
        // 1.
        p.writeByte((byte) (mIsBusiness ? 1 : 0));
    }

    /**
     * No-arg defaults: the modification time is the current clock, the filter map is empty rather
     * than null, and the business flag starts true.
     */
    public RecentSearch() {
        mRecentSearchId = null;
        mModified = System.currentTimeMillis();
        mSearchToken = null;
        mTrip = null;
        mSort = null;
        mFilterValuesMap = new HashMap<String, ArrayList>();
        mIsBusiness = true;
    }

    public RecentSearch(Parcel p) {
        mRecentSearchId = p.readString();
        mModified = p.readLong();
        // RecentSearch's class loader is used to recreate the Trip parcelable.
        mTrip = p.readParcelable(RecentSearch.class.getClassLoader());
        mSearchToken = p.readString();
        mSort = (SortCheckGroup.SortCheckCallback) p.readSerializable();
        mIsBusiness = p.readByte() == 1;
    }
}
