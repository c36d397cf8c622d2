/*
 * Rebuilds DepartureAirport objects from a Parcel using their Parcel constructor, and newArray
 * returns typed arrays of the requested length for unmarshalling.
 */
package app.discover.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.discover.datatypes.DepartureAirport;

public final class DepartureAirportCreator implements Parcelable.Creator<DepartureAirport> {

	@Override
	public DepartureAirport createFromParcel(Parcel source) {
		return new DepartureAirport(source);
	}

	@Override
	public DepartureAirport[] newArray(int size) {
		return new DepartureAirport[size];
	}
}
