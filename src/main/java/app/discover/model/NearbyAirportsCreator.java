/*
 * Recreates NearbyAirports instances from a Parcel using their Parcel constructor, and newArray
 * supplies empty typed arrays of the given length.
 */
package app.discover.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.discover.datatypes.NearbyAirports;

public final class NearbyAirportsCreator implements Parcelable.Creator<NearbyAirports> {

	@Override
	public NearbyAirports createFromParcel(Parcel source) {
		return new NearbyAirports(source);
	}

	@Override
	public NearbyAirports[] newArray(int size) {
		return new NearbyAirports[size];
	}
}
