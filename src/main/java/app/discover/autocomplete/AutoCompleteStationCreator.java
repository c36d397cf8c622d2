/*
 * Recreates AutoCompleteStation instances from a Parcel by delegating to their Parcel constructor,
 * and newArray gives typed arrays of the requested size for unmarshalling.
 */
package app.discover.autocomplete;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.discover.datatypes.autocomplete.AutoCompleteStation;

public final class AutoCompleteStationCreator implements Parcelable.Creator<AutoCompleteStation> {

	@Override
	public AutoCompleteStation createFromParcel(Parcel source) {
		return new AutoCompleteStation(source);
	}

	@Override
	public AutoCompleteStation[] newArray(int size) {
		return new AutoCompleteStation[size];
	}
}
