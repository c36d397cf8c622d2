/*
 * Describes a searched place: a City, lists of airport and Amtrak codes, the user's text and code,
 * a display name and optional coordinates. Instances come either from Gson, which fills the
 * annotated fields, or from a Parcel via CREATOR, which calls the Parcel constructor.
 * writeToParcel and that constructor must keep the same field order, because a Parcel is read back
 * strictly in sequence. That order is city, airports, userStr, longitude, latitude, prettyName,
 * userCode, amtraks.
 */
package com.seltedex.android.hotels.data;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class Where implements android.os.Parcelable {
    /**
     * Android finds the Parcelable factory through a public static field named CREATOR; the marker
     * argument is ignored.
     */
    public static final CREATOR CREATOR = new CREATOR(null);
    @SerializedName("city") public final City city;
    @SerializedName("airports") public final List<String> airports;
    @SerializedName("user_str") public final String userStr;
    @SerializedName("longitude")
        public final Double longitude;
    @SerializedName("latitude")
        public final Double latitude;
    @SerializedName("pretty_name") public final String prettyName;
    @SerializedName("user_code") public final String userCode;
    @SerializedName("amtraks") public final List<String> amtraks;

    public final String getUserStr() {
        return this.userStr;
    }

    public final Double getLongitude() {
        return this.longitude;
    }

    public final Double getLatitude() {
        return this.latitude;
    }

    public final City getCity() {
        return this.city;
    }

    public final List<String> getAirports() {
        return this.airports;
    }

    public final List<String> getAmtraks() {
        return this.amtraks;
    }

    public final String getPrettyName() {
        return this.prettyName;
    }

    public final String getUserCode() {
        return this.userCode;
    }

    /**
     * Every argument except the two coordinates must be non-null, or Intrinsics throws. Gson does
     * not call this constructor, so fields it fills skip these checks.
     */
    public Where(City city, List<String> airports, String userStr, Double longitude, Double latitude, String prettyName, String userCode, List<String> amtraks) {
        Intrinsics.checkParameterIsNotNull(city, "city");
        Intrinsics.checkParameterIsNotNull(airports, "airports");
        Intrinsics.checkParameterIsNotNull(userStr, "userStr");
        Intrinsics.checkParameterIsNotNull(prettyName, "prettyName");
        Intrinsics.checkParameterIsNotNull(userCode, "userCode");
        Intrinsics.checkParameterIsNotNull(amtraks, "amtraks");
        this.city = city;
        this.airports = airports;
        this.userStr = userStr;
        this.longitude = longitude;
        this.latitude = latitude;
        this.prettyName = prettyName;
        this.userCode = userCode;
        this.amtraks = amtraks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // A null parcel makes every write a no-op, so nothing is written and no exception is
        // thrown.
        if (parcel != null) {
            parcel.writeParcelable(this.city, flags);
        }

        if (parcel != null) {
            parcel.writeStringList(this.airports);
        }

        if (parcel != null) {
            parcel.writeString(this.userStr);
        }

        if (parcel != null) {
            // A null coordinate is written as a typed value, so it reads back as null rather
            // than as 0.0.
            parcel.writeValue(this.longitude);
        }

        if (parcel != null) {
            parcel.writeValue(this.latitude);
        }

        if (parcel != null) {
            parcel.writeString(this.prettyName);
        }

        if (parcel != null) {
            parcel.writeString(this.userCode);
        }

        if (parcel != null) {
            parcel.writeStringList(this.amtraks);
        }

    }

    // Default-arguments constructor: bits 8 and 0x10 of the mask drop longitude and latitude.
    public Where(City city, List airports, String userStr, Double longitude, Double latitude, String prettyName, String userCode, List amtraks, int mask, DefaultConstructorMarker marker) {
        // For example, mask 0x18 clears both coordinates, mask 8 clears only longitude, and any
        // other bits leave the passed values untouched.
        this(city, airports, userStr, (mask & 8) != 0 ? null : longitude, (mask & 0x10) != 0 ? null : latitude, prettyName, userCode, amtraks);
    }

    public Where(Parcel parcel) {
        // Java evaluates these arguments left to right, which lets each helper consume the next
        // field in the order writeToParcel wrote it. Reordering the arguments would shift every
        // later read.
        this(readCity(parcel), readStringList(parcel), readNonNullString(parcel), (Double) parcel.readValue(Double.class.getClassLoader()), (Double) parcel.readValue(Double.class.getClassLoader()), readNonNullString(parcel), readNonNullString(parcel), readStringList(parcel));
    }

    /**
     * Throws when the parcel holds a null City, matching the non-null rule of the main
     * constructor.
     */
    private static City readCity(Parcel parcel) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        City city = (City)parcel.readParcelable(City.class.getClassLoader());
        Intrinsics.checkExpressionValueIsNotNull(city, "parcel.readParcelable<Ci\u2026::class.java.classLoader)");
        return city;
    }

    /**
     * Parcel.readStringList fills a list passed in, so a fresh ArrayList is made for each read.
     */
    private static List<String> readStringList(Parcel parcel) {
        List<String> list = new ArrayList<String>();
        parcel.readStringList(list);
        return list;
    }

    /**
     * Throws when the stored string is null, so userStr, prettyName and userCode always come back
     * non-null.
     */
    private static String readNonNullString(Parcel parcel) {
        String value = parcel.readString();
        Intrinsics.checkExpressionValueIsNotNull((Object) value, "parcel.readString()");
        return value;
    }

    public static final class CREATOR implements android.os.Parcelable.Creator<Where> {
        public CREATOR() {}

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public Where createFromParcel(android.os.Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new Where(parcel);
        }

        @Override
        public Where[] newArray(int size) {
            return new Where[size];
        }
    }
}
