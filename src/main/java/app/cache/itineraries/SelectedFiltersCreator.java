/*
 * Rebuilds SelectedFilters objects from a Parcel via the model's parcel constructor, and creates
 * SelectedFilters arrays of a requested size when the platform unpacks parcelled data.
 */
package app.cache.itineraries;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.flights.data.models.SelectedFilters;

public final class SelectedFiltersCreator implements Parcelable.Creator<SelectedFilters> {
    @Override // android.os.Parcelable.Creator
    public SelectedFilters createFromParcel(Parcel parcel) {
        return new SelectedFilters(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public SelectedFilters[] newArray(int size) {
        return new SelectedFilters[size];
    }
}
