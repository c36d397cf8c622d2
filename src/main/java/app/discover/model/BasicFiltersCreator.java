/*
 * Rebuilds BasicFilters from a Parcel through its Parcel constructor, and newArray allocates typed
 * arrays of the requested size.
 */
package app.discover.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.discover.datatypes.BasicFilters;

public final class BasicFiltersCreator implements Parcelable.Creator<BasicFilters> {

	@Override
	public BasicFilters createFromParcel(Parcel source) {
		return new BasicFilters(source);
	}

	@Override
	public BasicFilters[] newArray(int size) {
		return new BasicFilters[size];
	}
}
