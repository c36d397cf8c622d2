/*
 * Rebuilds HomeAirport objects from a Parcel through their Parcel constructor, and newArray
 * allocates typed arrays of the requested size.
 */
package app.discover.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.discover.datatypes.HomeAirport;

public final class HomeAirportCreator implements Parcelable.Creator<HomeAirport> {

	@Override
	public HomeAirport createFromParcel(Parcel source) {
		return new HomeAirport(source);
	}

	@Override
	public HomeAirport[] newArray(int size) {
		return new HomeAirport[size];
	}
}
