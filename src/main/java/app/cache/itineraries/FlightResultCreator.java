/*
 * Rebuilds FlightResult from a Parcel via the model's parcel constructor, and creates FlightResult
 * arrays of a requested size when the platform unpacks parcelled data.
 */
package app.cache.itineraries;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.flights.data.models.FlightResult;

public final class FlightResultCreator implements Parcelable.Creator<FlightResult> {
    @Override // android.os.Parcelable.Creator
    public FlightResult createFromParcel(Parcel parcel) {
        return new FlightResult(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public FlightResult[] newArray(int size) {
        return new FlightResult[size];
    }
}
