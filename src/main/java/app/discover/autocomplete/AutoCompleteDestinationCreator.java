/*
 * Restores AutoCompleteDestination objects from a Parcel through the type's Parcel constructor,
 * while newArray provides empty AutoCompleteDestination arrays sized as requested for Parcelable
 * unmarshalling.
 */
package app.discover.autocomplete;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.discover.datatypes.autocomplete.AutoCompleteDestination;

public final class AutoCompleteDestinationCreator implements Parcelable.Creator<AutoCompleteDestination> {

	@Override
	public AutoCompleteDestination createFromParcel(Parcel source) {
		return new AutoCompleteDestination(source);
	}

	@Override
	public AutoCompleteDestination[] newArray(int size) {
		return new AutoCompleteDestination[size];
	}
}
