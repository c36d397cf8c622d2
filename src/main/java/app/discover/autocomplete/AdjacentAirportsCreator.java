/*
 * Rebuilds AutoCompleteAdjacentAirports objects from a Parcel by handing the Parcel to that type's
 * Parcel constructor, and newArray returns an empty typed array of the requested size.
 */
package app.discover.autocomplete;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.discover.datatypes.autocomplete.AutoCompleteAdjacentAirports;

public final class AdjacentAirportsCreator implements Parcelable.Creator<AutoCompleteAdjacentAirports> {

	@Override
	public AutoCompleteAdjacentAirports createFromParcel(Parcel source) {
		return new AutoCompleteAdjacentAirports(source);
	}

	@Override
	public AutoCompleteAdjacentAirports[] newArray(int size) {
		return new AutoCompleteAdjacentAirports[size];
	}
}
