/*
 * Describes one flight leg from JSON: start and end date-times, and for each end the airport code,
 * coordinates, city and country, plus a stop count and an id, all kept as strings.
 * WelriRiaResponseObject reads the end city or airport code to name a destination, and the start
 * and end times to pick the earliest-departing and latest-ending legs for a hotel search. Only
 * those four values have getters; the rest are reached through the public fields. equals and
 * hashCode cover all fourteen fields, so two legs differing in any one string are unequal.
 */
package app.calendar.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class WelriRiaSegment {
    /**
     * Compared by value through WelriRiaDateTime.equals, so identical legs from separate parses
     * match.
     */
    @SerializedName("StartDateTime")
    public WelriRiaDateTime startDateTime;
    @SerializedName("EndDateTime")
    public WelriRiaDateTime endDateTime;
    @SerializedName("start_airport_code")
    public String startAirportCode;
    /**
     * Latitude and longitude stay as the JSON strings and are never parsed here, so "1.0" and "1"
     * count as different values in equals.
     */
    @SerializedName("start_airport_latitude")
    public String startAirportLatitude;
    @SerializedName("start_airport_longitude")
    public String startAirportLongitude;
    @SerializedName("start_city_name")
    public String startCityName;
    @SerializedName("start_country_code")
    public String startCountryCode;
    /**
     * Used as the hotel-search destination only when endCityName is null.
     */
    @SerializedName("end_airport_code")
    public String endAirportCode;
    @SerializedName("end_airport_latitude")
    public String endAirportLatitude;
    @SerializedName("end_airport_longitude")
    public String endAirportLongitude;
    /**
     * Preferred destination name, both for trip-card titles and for the hotel-search location.
     */
    @SerializedName("end_city_name")
    public String endCityName;
    @SerializedName("end_country_code")
    public String endCountryCode;
    /**
     * Kept as a string; nothing here reads it as a number.
     */
    @SerializedName("stops")
    public String stops;
    @SerializedName("id")
    public String id;

    public final String getEndAirportCode() {
        return endAirportCode;
    }

    public final String getEndCityName() {
        return endCityName;
    }

    /**
     * May be null; findHotelSearchForFlight then skips the segment when looking for the last end.
     */
    public final WelriRiaDateTime getEndDateTime() {
        return endDateTime;
    }

    /**
     * May be null; the earliest-start search then skips the segment.
     */
    public final WelriRiaDateTime getStartDateTime() {
        return startDateTime;
    }

    /**
     * Fields stay null until Gson or a caller sets them.
     */
    public WelriRiaSegment() {
    }

    @Override
    public boolean equals(Object other) {
        if(this == other)
            return true;
        if(other instanceof WelriRiaSegment) {
            WelriRiaSegment that = (WelriRiaSegment) other;
            // Every one of the fourteen fields must match, with Intrinsics.areEqual treating two
            // nulls as equal; nested date-times compare through their own equals.
            if(Intrinsics.areEqual(this.startDateTime, that.startDateTime))
                if(Intrinsics.areEqual(this.endDateTime, that.endDateTime))
                    if(Intrinsics.areEqual((Object) this.startAirportCode, (Object) that.startAirportCode))
                        if(Intrinsics.areEqual((Object) this.startAirportLatitude, (Object) that.startAirportLatitude))
                            if(Intrinsics.areEqual((Object) this.startAirportLongitude, (Object) that.startAirportLongitude))
                                if(Intrinsics.areEqual((Object) this.startCityName, (Object) that.startCityName))
                                    if(Intrinsics.areEqual((Object) this.startCountryCode, (Object) that.startCountryCode))
                                        if(Intrinsics.areEqual((Object) this.endAirportCode, (Object) that.endAirportCode))
                                            if(Intrinsics.areEqual((Object) this.endAirportLatitude, (Object) that.endAirportLatitude))
                                                if(Intrinsics.areEqual((Object) this.endAirportLongitude, (Object) that.endAirportLongitude))
                                                    if(Intrinsics.areEqual((Object) this.endCityName, (Object) that.endCityName))
                                                        if(Intrinsics.areEqual((Object) this.endCountryCode, (Object) that.endCountryCode))
                                                            if(Intrinsics.areEqual((Object) this.stops, (Object) that.stops))
                                                                if(Intrinsics.areEqual((Object) this.id, (Object) that.id))
                                                                    return true;
            return false;
        } else
            return false;
    }

    public int hashCode() {
        // Hashes all fourteen fields in the order equals checks them, null as 0, factor 31; a
        // field added to or removed from one method has to be matched in the other to keep equal
        // legs hashing alike.
        int result = this.startDateTime != null?this.startDateTime.hashCode():0;
        result = result * 31 + (this.endDateTime != null?this.endDateTime.hashCode():0);
        result = result * 31 + (this.startAirportCode != null?this.startAirportCode.hashCode():0);
        result = result * 31 + (this.startAirportLatitude != null?this.startAirportLatitude.hashCode():0);
        result = result * 31 + (this.startAirportLongitude != null?this.startAirportLongitude.hashCode():0);
        result = result * 31 + (this.startCityName != null?this.startCityName.hashCode():0);
        result = result * 31 + (this.startCountryCode != null?this.startCountryCode.hashCode():0);
        result = result * 31 + (this.endAirportCode != null?this.endAirportCode.hashCode():0);
        result = result * 31 + (this.endAirportLatitude != null?this.endAirportLatitude.hashCode():0);
        result = result * 31 + (this.endAirportLongitude != null?this.endAirportLongitude.hashCode():0);
        result = result * 31 + (this.endCityName != null?this.endCityName.hashCode():0);
        result = result * 31 + (this.endCountryCode != null?this.endCountryCode.hashCode():0);
        result = result * 31 + (this.stops != null?this.stops.hashCode():0);
        result = result * 31 + (this.id != null?this.id.hashCode():0);
        return result;
    }

    public String toString() {
        // Lists every field; nested date-times print through WelriRiaDateTime.toString.
        return "WelriRiaSegment(startDateTime=" + this.startDateTime + ", endDateTime=" + this.endDateTime + ", " + "startAirportCode=" + this.startAirportCode + ", startAirportLatitude=" + this.startAirportLatitude + ", " + "startAirportLongitude=" + this.startAirportLongitude + ", startCityName=" + this.startCityName + ", startCountryCode=" + this.startCountryCode + ", " + "endAirportCode=" + this.endAirportCode + ", endAirportLatitude=" + this.endAirportLatitude + ", " + "endAirportLongitude=" + this.endAirportLongitude + ", endCityName=" + this.endCityName + ", endCountryCode=" + this.endCountryCode + ", stops=" + this.stops + ", id=" + this.id + ")";
    }
}
