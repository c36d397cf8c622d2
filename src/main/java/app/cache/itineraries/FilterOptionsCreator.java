/*
 * Rebuilds FilterOptions from a Parcel via the model's parcel constructor, and creates
 * FilterOptions arrays of a requested size when the platform unpacks parcelled data.
 */
package app.cache.itineraries;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.flights.data.models.FilterOptions;

public final class FilterOptionsCreator implements Parcelable.Creator<FilterOptions> {
    @Override // android.os.Parcelable.Creator
    public FilterOptions createFromParcel(Parcel parcel) {
        return new FilterOptions(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public FilterOptions[] newArray(int size) {
        return new FilterOptions[size];
    }
}
