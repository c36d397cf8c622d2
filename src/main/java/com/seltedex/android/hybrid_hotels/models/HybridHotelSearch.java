/*
 * Holds the input of a hotel list search: place, check-in and check-out as month-and-day text,
 * room and guest counts, a hotel-name filter and a business flag. Companion.fromHotelSearch
 * converts a HotelSearch with millisecond dates into this text form. getCheckInMillis and
 * getCheckOutMillis turn the text back into milliseconds through the same "MMM dd" pattern. No
 * year is stored, so check-out is moved a year forward when it parses earlier than check-in. The
 * Parcelable members and Gson names carry the same seven fields.
 */
package com.seltedex.android.hybrid_hotels.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.hotels.data.HotelSearch;

import com.google.gson.annotations.SerializedName;

import app.util.date.DateParser;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class HybridHotelSearch implements Parcelable {
    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator CREATOR = new Creator();
    @SerializedName("check_in")
    public final String checkIn;
    @SerializedName("check_out")
    public final String checkOut;
    @SerializedName("guests")
    public final int guests;
    @SerializedName("is_search_for_business")
    public final boolean isSearchForBusiness;
    @SerializedName("rooms")
    public final int rooms;
    @SerializedName("search_hotel_name")
    public final String searchHotelName;
    @SerializedName("where")
    public final String where;

    public static final class Companion {
        public Companion() {
        }

        public static final long access$parseDate(Companion companion, String date) {
            return companion.parseDate(date);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String formatDate(long millis) {
            // Locale.ENGLISH fixes the month abbreviation whatever the device language, so the
            // text matches the "MMM dd" pattern that parseDate reads back.
            String format = new SimpleDateFormat("MMM dd", Locale.ENGLISH).format(Long.valueOf(millis));
            return format != null ? format : "";
        }

        public final long parseDate(String date) {
            Long parseMillis = DateParser.parseMillis(date, "MMM dd");
            // Text that DateParser cannot parse yields 0 rather than an exception, so callers get
            // 0 milliseconds instead of a failure.
            return parseMillis != null ? parseMillis.longValue() : 0;
        }

        public final HybridHotelSearch fromHotelSearch(HotelSearch hotelSearch) {
            Intrinsics.checkParameterIsNotNull(hotelSearch, "hotelSearch");
            // The hotel-name filter always starts empty here, and both dates lose their year and
            // time of day when formatted.
            return new HybridHotelSearch(hotelSearch.getWhere(), formatDate(hotelSearch.getCheckIn()), formatDate(hotelSearch.getCheckOut()), hotelSearch.getRoomCount(), hotelSearch.getGuestCount(), "", hotelSearch.isBusiness());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public HybridHotelSearch() {
        // 127 has all seven flag bits (1 through 64) set, so every argument takes its default from
        // the mask constructor below: place "SFO", the default check-in and check-out strings, 1
        // room, 2 guests, an empty name and not business.
        this((String) null, (String) null, (String) null, 0, 0, (String) null, false, 127, (DefaultConstructorMarker) null);
    }

    public HybridHotelSearch(String where, String check_in, String check_out, int rooms, int guests, String search_hotel_name, boolean is_search_for_business) {
        Intrinsics.checkParameterIsNotNull(where, "where");
        Intrinsics.checkParameterIsNotNull(check_in, "check_in");
        Intrinsics.checkParameterIsNotNull(check_out, "check_out");
        Intrinsics.checkParameterIsNotNull(search_hotel_name, "search_hotel_name");
        this.where = where;
        this.checkIn = check_in;
        this.checkOut = check_out;
        this.rooms = rooms;
        this.guests = guests;
        this.searchHotelName = search_hotel_name;
        this.isSearchForBusiness = is_search_for_business;
    }

    public final String getWhere() {
        return this.where;
    }

    // Each set bit of the mask replaces the matching argument with its default
    public HybridHotelSearch(String where, String checkIn, String checkOut, int rooms, int guests, String searchHotelName, boolean isSearchForBusiness, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "SFO" : where, (mask & 2) != 0 ? "Mar 12" : checkIn, (mask & 4) != 0 ? "Mar 15" : checkOut, (mask & 8) != 0 ? 1 : rooms, (mask & 16) != 0 ? 2 : guests, (mask & 32) != 0 ? "" : searchHotelName, (mask & 64) != 0 ? false : isSearchForBusiness);
    }

    public final long getCheckInMillis() {
        // Goes through the static bridge to Companion.parseDate, so an unparsable check-in also
        // gives 0.
        return Companion.access$parseDate(Companion, this.checkIn);
    }

    public final long getCheckOutMillis() {
        Long parsed = DateParser.parseMillis(this.checkOut, "MMM dd");
        // An unparsable check-out returns 0 at once, before any comparison with check-in.
        if (parsed == null) {
            return 0;
        }
        long checkOutMillis = parsed.longValue();
        // Without a year, a check-out before check-in belongs to the following year.
        if (checkOutMillis < getCheckInMillis()) {
            // For example, check-in text in December and check-out text in January parse with
            // check-out the smaller value, so one calendar year is added here. When check-in could
            // not be parsed it is 0, so check-out is never moved.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(checkOutMillis);
            calendar.add(Calendar.YEAR, 1);
            return calendar.getTimeInMillis();
        }
        return checkOutMillis;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof HybridHotelSearch) {
                HybridHotelSearch other = (HybridHotelSearch) obj;
                // Compares all seven fields, the strings by value and the counts and flag
                // directly.
                if (Intrinsics.areEqual((Object) this.where, (Object) other.where) && Intrinsics.areEqual((Object) this.checkIn, (Object) other.checkIn) && Intrinsics.areEqual((Object) this.checkOut, (Object) other.checkOut) && this.rooms == other.rooms && this.guests == other.guests && Intrinsics.areEqual((Object) this.searchHotelName, (Object) other.searchHotelName) && this.isSearchForBusiness == other.isSearchForBusiness) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String where = this.where;
        int result = (where != null ? where.hashCode() : 0) * 31;
        String checkIn = this.checkIn;
        result = (result + (checkIn != null ? checkIn.hashCode() : 0)) * 31;
        String checkOut = this.checkOut;
        // The two counts are added as they are, in the same 31-multiplier fold as the string
        // fields, so searches equal under equals hash alike.
        result = (((result + (checkOut != null ? checkOut.hashCode() : 0)) * 31 + this.rooms) * 31 + this.guests) * 31;
        String searchHotelName = this.searchHotelName;
        result = (result + (searchHotelName != null ? searchHotelName.hashCode() : 0)) * 31;
        return result + (this.isSearchForBusiness ? 1 : 0);
    }

    @Override
    public String toString() {
        return "HybridHotelSearch(where=" + this.where + ", check_in=" + this.checkIn + ", check_out=" + this.checkOut + ", rooms=" + this.rooms + ", guests=" + this.guests + ", search_hotel_name=" + this.searchHotelName + ", is_search_for_business=" + this.isSearchForBusiness + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // The write order must match the read order in Creator.createFromParcel; the business flag
        // is sent as 1 or 0 through writeInt.
        parcel.writeString(this.where);
        parcel.writeString(this.checkIn);
        parcel.writeString(this.checkOut);
        parcel.writeInt(this.rooms);
        parcel.writeInt(this.guests);
        parcel.writeString(this.searchHotelName);
        parcel.writeInt(this.isSearchForBusiness ? 1 : 0);
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Reads in write order; any non-zero int becomes true for the business flag.
            return new HybridHotelSearch(in.readString(), in.readString(), in.readString(), in.readInt(), in.readInt(), in.readString(), in.readInt() != 0);
        }

        @Override
        public final Object[] newArray(int size) {
            return new HybridHotelSearch[size];
        }
    }
}
