/*
 * Recreates Airport objects from a Parcel through Airport's parcel constructor, and supplies
 * Airport arrays of a given size when parcelled data is unpacked.
 */
package app.cache.itineraries;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.flights.data.models.Airport;

public final class AirportCreator implements Parcelable.Creator<Airport> {
    @Override // android.os.Parcelable.Creator
    public Airport createFromParcel(Parcel parcel) {
        return new Airport(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public Airport[] newArray(int size) {
        return new Airport[size];
    }
}
