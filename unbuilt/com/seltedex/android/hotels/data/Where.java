package com.seltedex.android.hotels.data;

import android.os.Parcel;

import f.d.f.a.c_2;

import j.a.h_2;
import j.e.b.f_2;
import j.e.b.i_2;

import java.util.List;

public final class Where implements android.os.Parcelable {
    public static final CREATOR CREATOR = new CREATOR(null);
    @c_2("city") public final City city;
    @c_2("airports") public final List<String> airports;
    @c_2("user_str") public final String userStr;
    @c_2("longitude")
        public final Double longitude;
    @c_2("latitude")
        public final Double latitude;
    @c_2("pretty_name") public final String prettyName;
    @c_2("user_code") public final String userCode;
    @c_2("amtraks") public final List<String> amtraks;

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

    public Where(City city, List<String> airports, String userStr, Double longitude, Double latitude, String prettyName, String userCode, List<String> amtraks) {
        i_2.b(city, "city");
        i_2.b(airports, "airports");
        i_2.b(userStr, "userStr");
        i_2.b(prettyName, "prettyName");
        i_2.b(userCode, "userCode");
        i_2.b(amtraks, "amtraks");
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
            // A null coordinate is written as 0.0 and reads back as 0.0, not null, so a missing
            // location is indistinguishable from 0.0.
            parcel.writeDouble(this.longitude != null? this.longitude.doubleValue() : 0.0D);
        }

        if (parcel != null) {
            parcel.writeDouble(this.latitude != null? this.latitude.doubleValue() : 0.0D);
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
    public Where(City city, List airports, String userStr, Double longitude, Double latitude, String prettyName, String userCode, List amtraks, int mask, f_2 marker) {
        this(city, airports, userStr, (mask & 8) != 0 ? null : longitude, (mask & 0x10) != 0 ? null : latitude, prettyName, userCode, amtraks);
    }

    public Where(Parcel parcel) {
        // Arguments are evaluated left to right, which is what keeps the reads in the same order
        // as writeToParcel.
        this(readCity(parcel), readStringList(parcel), readNonNullString(parcel), Double.valueOf(parcel.readDouble()), Double.valueOf(parcel.readDouble()), readNonNullString(parcel), readNonNullString(parcel), readStringList(parcel));
    }

    private static City readCity(Parcel parcel) {
        i_2.b(parcel, "parcel");
        // City's class loader is needed to rebuild the nested Parcelable; the result is then
        // checked as non-null.
        City city = (City)parcel.readParcelable(City.class.getClassLoader());
        i_2.a(city, "parcel.readParcelable<Ci\u2026::class.java.classLoader)");
        return city;
    }

    private static List<String> readStringList(Parcel parcel) {
        // readStringList fills the given list in place, so a fresh list is passed in.
        List<String> list = h_2.a();
        parcel.readStringList(list);
        return list;
    }

    /**
     * A null string fails the check here rather than being stored, matching the constructor's
     * non-null fields.
     */
    private static String readNonNullString(Parcel parcel) {
        String value = parcel.readString();
        i_2.a((Object) value, "parcel.readString()");
        return value;
    }

    public static final class CREATOR implements android.os.Parcelable.Creator<Where> {
        public CREATOR() {}

        public CREATOR(f_2 marker) {
            this();
        }

        @Override
        public Where createFromParcel(android.os.Parcel parcel) {
            i_2.b(parcel, "parcel");
            return new Where(parcel);
        }

        @Override
        public Where[] newArray(int size) {
            return new Where[size];
        }
    }
}
