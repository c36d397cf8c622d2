/*
 * Rebuilds AutoCompleteNearbyAirport objects from a Parcel using that type's Parcel constructor,
 * and newArray returns empty arrays of the requested length for Parcelable unmarshalling.
 */
package app.discover.autocomplete;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.discover.datatypes.autocomplete.AutoCompleteNearbyAirport;

public final class NearbyAirportCreator implements Parcelable.Creator<AutoCompleteNearbyAirport> {

	@Override
	public AutoCompleteNearbyAirport createFromParcel(Parcel source) {
		return new AutoCompleteNearbyAirport(source);
	}

	@Override
	public AutoCompleteNearbyAirport[] newArray(int size) {
		return new AutoCompleteNearbyAirport[size];
	}
}
