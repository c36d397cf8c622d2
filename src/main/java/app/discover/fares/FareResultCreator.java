/*
 * Parcelable creator for FareResult that rebuilds instances through FareResult's Parcel
 * constructor and returns arrays of the requested size, filled with nulls.
 */
package app.discover.fares;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.discover.datatypes.fares.FareResult;

public final class FareResultCreator implements Parcelable.Creator<FareResult> {
    @Override
    public FareResult createFromParcel(final Parcel source) {
        return new FareResult(source);
    }

    @Override
    public FareResult[] newArray(final int size) {
        return new FareResult[size];
    }
}
