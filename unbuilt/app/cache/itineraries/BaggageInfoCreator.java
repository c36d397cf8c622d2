/*
 * Rebuilds BaggageInfo from a Parcel via the model's parcel constructor, and creates BaggageInfo
 * arrays of a requested size when the platform unpacks parcelled data.
 */
package app.cache.itineraries;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.flights.data.models.BaggageInfo;

public final class BaggageInfoCreator implements Parcelable.Creator<BaggageInfo> {
    @Override // android.os.Parcelable.Creator
    public BaggageInfo createFromParcel(Parcel parcel) {
        return new BaggageInfo(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public BaggageInfo[] newArray(int size) {
        return new BaggageInfo[size];
    }
}
