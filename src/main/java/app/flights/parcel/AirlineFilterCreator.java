/*
 * Recreates AirlineFilter instances from a Parcel through AirlineFilter's Parcel constructor and
 * allocates typed arrays, as Android's Parcelable.Creator contract requires.
 */
package app.flights.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.flights.data.filters.AirlineFilter;

public final class AirlineFilterCreator
implements Parcelable.Creator<AirlineFilter> {
    @Override
    public AirlineFilter createFromParcel(Parcel parcel) {
        return new AirlineFilter(parcel);
    }

    @Override
    public AirlineFilter[] newArray(int size) {
        return new AirlineFilter[size];
    }
}
