/*
 * Recreates SimplifiedDestination instances from a Parcel through their Parcel constructor, and
 * newArray returns typed arrays of the requested size for Parcelable unmarshalling.
 */
package app.discover.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.discover.datatypes.SimplifiedDestination;

public final class SimplifiedDestinationCreator implements Parcelable.Creator<SimplifiedDestination> {

	@Override
	public SimplifiedDestination createFromParcel(Parcel source) {
		return new SimplifiedDestination(source);
	}

	@Override
	public SimplifiedDestination[] newArray(int size) {
		return new SimplifiedDestination[size];
	}
}
