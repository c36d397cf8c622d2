/*
 * Rebuilds FilterState from a Parcel via the model's parcel constructor, and creates FilterState
 * arrays of a requested size when the platform unpacks parcelled data.
 */
package app.cache.itineraries;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.flights.data.models.FilterState;

public final class FilterStateCreator implements Parcelable.Creator<FilterState> {
    @Override // android.os.Parcelable.Creator
    public FilterState createFromParcel(Parcel parcel) {
        return new FilterState(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public FilterState[] newArray(int size) {
        return new FilterState[size];
    }
}
