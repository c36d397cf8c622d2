/*
 * Restores ClientLocation instances from a Parcel through their Parcel constructor, and newArray
 * allocates empty ClientLocation arrays as Parcelable requires.
 */
package app.discover.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.discover.datatypes.ClientLocation;

public final class ClientLocationCreator implements Parcelable.Creator<ClientLocation> {

	@Override
	public ClientLocation createFromParcel(Parcel source) {
		return new ClientLocation(source);
	}

	@Override
	public ClientLocation[] newArray(int size) {
		return new ClientLocation[size];
	}
}
