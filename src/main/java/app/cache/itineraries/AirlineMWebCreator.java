/*
 * Rebuilds Airline_MWeb objects from an Android Parcel by passing the parcel to the model's parcel
 * constructor, and allocates Airline_MWeb arrays of the requested size.
 */
package app.cache.itineraries;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.flights.data.models.Airline_MWeb;

public final class AirlineMWebCreator implements Parcelable.Creator<Airline_MWeb> {
    @Override // android.os.Parcelable.Creator
    public Airline_MWeb createFromParcel(Parcel parcel) {
        return new Airline_MWeb(parcel);
    }

    
    @Override // android.os.Parcelable.Creator
    public Airline_MWeb[] newArray(int size) {
        return new Airline_MWeb[size];
    }
}
