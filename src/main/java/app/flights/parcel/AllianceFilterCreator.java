/*
 * Recreates AllianceFilter instances from a Parcel through AllianceFilter's own Parcel constructor
 * and allocates typed arrays for Android's Parcelable.Creator contract.
 */
package app.flights.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.flights.data.filters.AllianceFilter;

public final class AllianceFilterCreator
implements Parcelable.Creator<AllianceFilter> {
    @Override
    public AllianceFilter createFromParcel(Parcel parcel) {
        return new AllianceFilter(parcel);
    }

    @Override
    public AllianceFilter[] newArray(int size) {
        return new AllianceFilter[size];
    }
}
