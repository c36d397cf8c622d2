/*
 * Parcelable.Creator that rebuilds Filters objects by handing the Parcel to the Filters Parcel
 * constructor and allocates typed arrays.
 */
package app.flights.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.flights.data.filters.Filters;

public final class FiltersCreator
implements Parcelable.Creator<Filters> {
    @Override
    public Filters createFromParcel(Parcel parcel) {
        return new Filters(parcel);
    }

    @Override
    public Filters[] newArray(int size) {
        return new Filters[size];
    }
}
