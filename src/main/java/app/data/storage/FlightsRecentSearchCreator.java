/*
 * Rebuilds FlightsRecentSearch objects from a Parcel for Android's Parcelable machinery by passing
 * the parcel to the class's own Parcel constructor.
 */
package app.data.storage;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.flights.data.FlightsRecentSearch;

public final class FlightsRecentSearchCreator
implements Parcelable.Creator<FlightsRecentSearch> {
    @Override
    public FlightsRecentSearch createFromParcel(Parcel parcel) {
        return new FlightsRecentSearch(parcel);
    }

    @Override
    public FlightsRecentSearch[] newArray(int size) {
        // Every slot starts as null; the caller fills the array.
        return new FlightsRecentSearch[size];
    }
}
