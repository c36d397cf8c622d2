/*
 * Parcelable creator for Trip that hands reading to Trip's Parcel constructor. That constructor
 * must read the fields in the order Trip wrote them.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.Trip;

/**
 * Recreates a Trip from a parcel (Trip.CREATOR).
 */
public final class TripCreator implements Parcelable.Creator<Trip> {

    @Override
    public Trip createFromParcel(Parcel in) {
        return new Trip(in);
    }

    @Override
    public Trip[] newArray(int size) {
        return new Trip[size];
    }
}
