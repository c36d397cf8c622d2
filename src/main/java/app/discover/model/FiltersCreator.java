/*
 * Parcelable creator for Filters, built by the Filters Parcel constructor; newArray returns a
 * null-filled array of the requested length.
 */
package app.discover.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.discover.datatypes.Filters;

/**
 * Rebuilds Filters objects from a Parcel.
 */
public final class FiltersCreator implements Parcelable.Creator<Filters> {

	@Override
	public Filters createFromParcel(Parcel source) {
		return new Filters(source);
	}

	@Override
	public Filters[] newArray(int size) {
		return new Filters[size];
	}
}
