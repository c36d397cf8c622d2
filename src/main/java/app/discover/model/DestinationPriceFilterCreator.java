/*
 * Recreates DestinationPriceFilter instances from a Parcel by delegating to their Parcel
 * constructor, and newArray provides typed arrays of the requested size for Parcelable
 * unmarshalling.
 */
package app.discover.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.discover.datatypes.DestinationPriceFilter;

public final class DestinationPriceFilterCreator implements Parcelable.Creator<DestinationPriceFilter> {

	@Override
	public DestinationPriceFilter createFromParcel(Parcel source) {
		return new DestinationPriceFilter(source);
	}

	@Override
	public DestinationPriceFilter[] newArray(int size) {
		return new DestinationPriceFilter[size];
	}
}
