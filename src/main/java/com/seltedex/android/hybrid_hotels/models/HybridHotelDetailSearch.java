/*
 * Carries the inputs of a search for one hotel: hotel id, check-in and check-out text, room count
 * text and guest count text, all held as strings. Companion.fromUri builds it from a deep-link
 * Uri, and the Parcelable members let it pass between Android components. The Gson names tie each
 * field to its JSON key. Every field must be non-null, as the constructor checks.
 */
package com.seltedex.android.hybrid_hotels.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HybridHotelDetailSearch implements Parcelable {
    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator CREATOR = new Creator();
    @SerializedName("check_in")
    public final String checkIn;
    @SerializedName("check_out")
    public final String checkOut;
    @SerializedName("hotel_id")
    public final String hotelId;
    @SerializedName("hotel_pax")
    public final String hotelPax;
    @SerializedName("rooms")
    public final String rooms;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Takes the hotel id from the last path segment and the other values from query
         * parameters. For a path ending in /123 with ?check_in=x&check_out=y&rooms=1, the result
         * is hotel id "123", check-in "x", check-out "y", rooms "1" and pax "2". If the path has
         * no segment or any of the three parameters is absent, the non-null checks below throw
         * instead of returning.
         */
        public final HybridHotelDetailSearch fromUri(Uri uri) {
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            String lastPathSegment = uri.getLastPathSegment();
            String queryParameter = uri.getQueryParameter("check_in");
            String queryParameter2 = uri.getQueryParameter("check_out");
            String queryParameter3 = uri.getQueryParameter("rooms");
            // The guests parameter is read but the pax count is fixed at two
            uri.getQueryParameter("guests");
            Intrinsics.checkExpressionValueIsNotNull((Object) lastPathSegment, "id");
            Intrinsics.checkExpressionValueIsNotNull((Object) queryParameter, "checkIn");
            Intrinsics.checkExpressionValueIsNotNull((Object) queryParameter2, "checkOut");
            Intrinsics.checkExpressionValueIsNotNull((Object) queryParameter3, "rooms");
            return new HybridHotelDetailSearch(lastPathSegment, queryParameter, queryParameter2, queryParameter3, "2");
        }
    }

    @Override
    public int describeContents() {
        // Zero means that no flattened object here holds a file descriptor.
        return 0;
    }

    public HybridHotelDetailSearch(String hotel_id, String check_in, String check_out, String rooms, String hotel_pax) {
        Intrinsics.checkParameterIsNotNull(hotel_id, "hotel_id");
        Intrinsics.checkParameterIsNotNull(check_in, "check_in");
        Intrinsics.checkParameterIsNotNull(check_out, "check_out");
        Intrinsics.checkParameterIsNotNull(rooms, "rooms");
        Intrinsics.checkParameterIsNotNull(hotel_pax, "hotel_pax");
        this.hotelId = hotel_id;
        this.checkIn = check_in;
        this.checkOut = check_out;
        this.rooms = rooms;
        this.hotelPax = hotel_pax;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof HybridHotelDetailSearch) {
                HybridHotelDetailSearch other = (HybridHotelDetailSearch) obj;
                // Two searches are equal only when all five strings match, so two links to the
                // same hotel with different room counts compare unequal.
                if (Intrinsics.areEqual((Object) this.hotelId, (Object) other.hotelId) && Intrinsics.areEqual((Object) this.checkIn, (Object) other.checkIn) && Intrinsics.areEqual((Object) this.checkOut, (Object) other.checkOut) && Intrinsics.areEqual((Object) this.rooms, (Object) other.rooms) && Intrinsics.areEqual((Object) this.hotelPax, (Object) other.hotelPax)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String hotelId = this.hotelId;
        // Folds the five string hashes left to right, multiplying by 31 before each new field, so
        // objects equal under equals give equal hashes.
        int result = (hotelId != null ? hotelId.hashCode() : 0) * 31;
        String checkIn = this.checkIn;
        result = (result + (checkIn != null ? checkIn.hashCode() : 0)) * 31;
        String checkOut = this.checkOut;
        result = (result + (checkOut != null ? checkOut.hashCode() : 0)) * 31;
        String rooms = this.rooms;
        result = (result + (rooms != null ? rooms.hashCode() : 0)) * 31;
        String hotelPax = this.hotelPax;
        return result + (hotelPax != null ? hotelPax.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "HybridHotelDetailSearch(hotel_id=" + this.hotelId + ", check_in=" + this.checkIn + ", check_out=" + this.checkOut + ", rooms=" + this.rooms + ", hotel_pax=" + this.hotelPax + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // The write order (id, check-in, check-out, rooms, pax) must match the read order in
        // Creator.createFromParcel; changing one side alone would swap fields on restore.
        parcel.writeString(this.hotelId);
        parcel.writeString(this.checkIn);
        parcel.writeString(this.checkOut);
        parcel.writeString(this.rooms);
        parcel.writeString(this.hotelPax);
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Reads the strings back in the order writeToParcel wrote them; a null read from the
            // parcel fails the constructor's non-null checks.
            return new HybridHotelDetailSearch(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            return new HybridHotelDetailSearch[size];
        }
    }
}
