/*
 * Recreates CityCode objects from a Parcel via their Parcel constructor, and newArray supplies
 * typed arrays of the given length.
 */
package app.discover.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.discover.datatypes.CityCode;

public final class CityCodeCreator implements Parcelable.Creator<CityCode> {

	@Override
	public CityCode createFromParcel(Parcel source) {
		return new CityCode(source);
	}

	@Override
	public CityCode[] newArray(int size) {
		return new CityCode[size];
	}
}
