/*
 * Rebuilds FlightDeal from a Parcel via the model's parcel constructor, and creates FlightDeal
 * arrays of a requested size when parcelled data is unpacked.
 */
package app.cache.itineraries;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.flights.data.models.FlightDeal;

public final class FlightDealCreator implements Parcelable.Creator<FlightDeal> {
    @Override // android.os.Parcelable.Creator
    public FlightDeal createFromParcel(Parcel parcel) {
        return new FlightDeal(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public FlightDeal[] newArray(int size) {
        return new FlightDeal[size];
    }
}
