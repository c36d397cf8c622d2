/*
 * A Parcelable pair of a trip id and name, which Gson maps from the "id" and "name" JSON fields
 * and which is turned back into an object through CREATOR.
 */
package com.seltedex.android;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import app.TripCreator;

public class Trip implements Parcelable {
    public static final Parcelable.Creator<Trip> CREATOR = new TripCreator();

    @SerializedName("id")
    public String tripId;
    @SerializedName("name")
    public String tripName;

    public Trip(String tripId, String tripName) {
        this.tripId = tripId;
        // The literal "NULL" from the server becomes null. A null tripName stays null.
        this.tripName = ("NULL".equals(tripName)) ? null : tripName;
    }

    public String getTripId() {
        return this.tripId;
    }

    public String getTripName() {
        return this.tripName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order has to match the read order in Trip(Parcel): id first, then name.
        dest.writeString(tripId);
        dest.writeString(tripName);
    }

    public Trip(Parcel in) {
        // Values are read back exactly as written, without the "NULL" check done by the other
        // constructor.
        tripId = in.readString();
        tripName = in.readString();
    }
}
