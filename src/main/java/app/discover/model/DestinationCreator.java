/*
 * Parcelable creator for Destination: each object comes from Destination's Parcel constructor, and
 * newArray gives a null-filled array of the requested size.
 */
package app.discover.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.discover.datatypes.Destination;

/**
 * Rebuilds Destination objects from a Parcel.
 */
public final class DestinationCreator implements Parcelable.Creator<Destination> {

	@Override
	public Destination createFromParcel(Parcel source) {
		return new Destination(source);
	}

	@Override
	public Destination[] newArray(int size) {
		return new Destination[size];
	}
}
