/*
 * Plain record of a WelriRia trip whose fields Gson fills from the JSON keys named in the
 * annotations, with a nested address object. equals, hashCode and toString all cover the same six
 * fields in the same order. Two trips are equal exactly when every field matches, and equal trips
 * always hash alike, so instances can serve as map keys or set members.
 */
package app.calendar.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class WelriRiaTrip {

    public final String getDisplayName() {
        return displayName;
    }

    public final String getEndDate() {
        return endDate;
    }

    @SerializedName("id")
    public String id;
    @SerializedName("start_date")
    public String startDate;
    @SerializedName("end_date")
    public String endDate;
    @SerializedName("display_name")
    public String displayName;
    @SerializedName("primary_location")
    public String primaryLocation;
    /**
     * Unlike the other keys, this one is in mixed case, so the JSON must spell it exactly this way
     * for Gson to fill the address.
     */
    @SerializedName("PrimaryLocationAddress")
    public WelriRiaAddress primaryLocationAddress;

    public final String getId() {
        return id;
    }

    public final String getStartDate() {
        return startDate;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference returns true at once. Otherwise the other object must be a
        // WelriRiaTrip whose six fields all match, where Intrinsics.areEqual treats two nulls as
        // equal and a null against a non-null as unequal.
        if (this != other) {
            {
                if (other instanceof WelriRiaTrip) {
                    WelriRiaTrip otherTrip = (WelriRiaTrip) other;
                    if (Intrinsics.areEqual((Object) id, (Object) otherTrip.id) &&
                            Intrinsics.areEqual((Object) startDate, (Object) otherTrip.startDate) &&
                            Intrinsics.areEqual((Object) endDate, (Object) otherTrip.endDate) &&
                            Intrinsics.areEqual((Object) displayName, (Object) otherTrip.displayName) &&
                            Intrinsics.areEqual((Object) primaryLocation, (Object) otherTrip.primaryLocation) &&
                            Intrinsics.areEqual(primaryLocationAddress, otherTrip.primaryLocationAddress)) {
                        return true;
                    }
                }

                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier fold with null fields counting as 0. A trip with every
        // field null hashes to 0, and larger values can wrap past int range, which still keeps the
        // result consistent with equals.
        String value = this.id;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.startDate;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.endDate;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.displayName;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.primaryLocation;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        WelriRiaAddress address = this.primaryLocationAddress;
        return result + (address != null ? address.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Builds a readable dump of all six fields; the address appears through its own
        // toString().
        return "WelriRiaTrip(id=" + this.id + ", startDate=" + this.startDate + ", endDate=" + this.endDate + ", displayName=" + this.displayName + ", primaryLocation=" + this.primaryLocation + ", primaryLocationAddress=" + this.primaryLocationAddress + ")";
    }
}
