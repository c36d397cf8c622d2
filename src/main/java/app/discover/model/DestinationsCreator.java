/*
 * Rebuilds Destinations objects from a Parcel through their Parcel constructor, and newArray
 * allocates typed arrays of the given size.
 */
package app.discover.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.discover.datatypes.Destinations;

public final class DestinationsCreator implements Parcelable.Creator<Destinations> {

	@Override
	public Destinations createFromParcel(Parcel source) {
		return new Destinations(source);
	}

	@Override
	public Destinations[] newArray(int size) {
		return new Destinations[size];
	}
}
