/*
 * Holds one postal address as Gson maps it from JSON, with each field filled from the key in its
 * @SerializedName annotation, plus a map coordinate. equals, hashCode and toString treat all seven
 * fields as the value, so two addresses parsed from the same JSON compare equal. Trip-card and
 * flight-search building in WelriRiaResponseObject read only the city, through getCity.
 */
package app.calendar.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class WelriRiaAddress {
    @SerializedName("address")
    public String address;
    @SerializedName("city")
    public String city;
    @SerializedName("zip")
    public String zip;
    @SerializedName("stateCode")
    public String stateCode;
    @SerializedName("countryCode")
    public String countryCode;
    /**
     * A Google Maps LatLng; equals relies on LatLng's own value comparison of latitude and
     * longitude.
     */
    @SerializedName("location")
    public LatLng location;
    /**
     * Filled from the key named in the annotation, not from the field name, so renaming the field
     * leaves parsing unchanged but editing the annotation string changes which JSON key fills it.
     */
    @SerializedName("seltedexCityString")
    public String appCityString;

    /**
     * Returns the city as parsed, possibly null; the callers in WelriRiaResponseObject replace
     * null with an empty string.
     */
    public final String getCity() {
        return city;
    }

    /**
     * Fields stay null until Gson or a caller assigns them.
     */
    public WelriRiaAddress() {
    }

    @Override
    public boolean equals(Object other) {
        if(this == other)
            return true;
        if(other instanceof WelriRiaAddress) {
            WelriRiaAddress that = (WelriRiaAddress) other;
            // Kotlin's Intrinsics.areEqual treats two nulls as equal and otherwise calls equals,
            // so a field missing on both sides still matches.
            if(Intrinsics.areEqual((Object) this.address, (Object) that.address))
                if(Intrinsics.areEqual((Object) this.city, (Object) that.city))
                    if(Intrinsics.areEqual((Object) this.stateCode, (Object) that.stateCode))
                        if(Intrinsics.areEqual((Object) this.countryCode, (Object) that.countryCode))
                            if(Intrinsics.areEqual(this.location, that.location))
                                if(Intrinsics.areEqual((Object) this.zip, (Object) that.zip))
                                    if(Intrinsics.areEqual((Object) this.appCityString, (Object) that.appCityString))
                                        return true;
            return false;
        } else
            return false;
    }

    public int hashCode() {
        // Combines the same fields equals compares, in the same order, with null counting as 0 and
        // each step multiplying by 31, so equal addresses always hash alike.
        int result = this.address != null?this.address.hashCode():0;
        result = result * 31 + (this.city != null?this.city.hashCode():0);
        result = result * 31 + (this.stateCode != null?this.stateCode.hashCode():0);
        result = result * 31 + (this.countryCode != null?this.countryCode.hashCode():0);
        result = result * 31 + (this.location != null?this.location.hashCode():0);
        result = result * 31 + (this.zip != null?this.zip.hashCode():0);
        result = result * 31 + (this.appCityString != null?this.appCityString.hashCode():0);
        return result;
    }

    public String toString() {
        return "WelriRiaAddress(address=" + this.address + ", city=" + this.city + ", stateCode=" + this.stateCode + ", countryCode=" + this.countryCode + ", location=" + this.location + ", zip=" + this.zip + ", appCityString=" + this.appCityString + ")";
    }
}
