/*
 * Rebuilds FlightSearch from a Parcel via the model's parcel constructor, and creates FlightSearch
 * arrays of a requested size when the platform unpacks parcelled data.
 */
package app.cache.itineraries;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.flights.data.models.FlightSearch;

public final class FlightSearchCreator implements Parcelable.Creator<FlightSearch> {
    @Override // android.os.Parcelable.Creator
    public FlightSearch createFromParcel(Parcel parcel) {
        return new FlightSearch(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public FlightSearch[] newArray(int size) {
        return new FlightSearch[size];
    }
}
