/*
 * Recreates NonstopFilter instances from a Parcel through NonstopFilter's Parcel constructor and
 * allocates typed arrays, as Android's Parcelable.Creator requires.
 */
package app.flights.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.flights.data.filters.NonstopFilter;

public final class NonstopFilterCreator
implements Parcelable.Creator<NonstopFilter> {
    @Override
    public NonstopFilter createFromParcel(Parcel parcel) {
        return new NonstopFilter(parcel);
    }

    @Override
    public NonstopFilter[] newArray(int size) {
        return new NonstopFilter[size];
    }
}
