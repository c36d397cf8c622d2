/*
 * Recreates AutoCompleteCityCode instances for Android's Parcelable mechanism by passing the
 * Parcel to their Parcel constructor, and newArray supplies typed arrays of the given length.
 */
package app.discover.autocomplete;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.discover.datatypes.autocomplete.AutoCompleteCityCode;

public final class AutoCompleteCityCodeCreator implements Parcelable.Creator<AutoCompleteCityCode> {

	@Override
	public AutoCompleteCityCode createFromParcel(Parcel source) {
		return new AutoCompleteCityCode(source);
	}

	@Override
	public AutoCompleteCityCode[] newArray(int size) {
		return new AutoCompleteCityCode[size];
	}
}
