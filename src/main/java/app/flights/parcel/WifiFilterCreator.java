/*
 * Parcelable.Creator that rebuilds WifiFilter objects by handing the Parcel to WifiFilter's Parcel
 * constructor, and allocates typed arrays.
 */
package app.flights.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.flights.data.filters.WifiFilter;

public final class WifiFilterCreator
implements Parcelable.Creator<WifiFilter> {
    @Override
    public WifiFilter createFromParcel(Parcel parcel) {
        return new WifiFilter(parcel);
    }

    @Override
    public WifiFilter[] newArray(int size) {
        return new WifiFilter[size];
    }
}
