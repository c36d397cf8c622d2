/*
 * Rebuilds SelectedMonth objects from a Parcel, passing null as the constructor's second argument,
 * and newArray allocates typed arrays of the requested size.
 */
package app.discover.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.discover.datatypes.SelectedMonth;

public final class SelectedMonthCreator implements Parcelable.Creator<SelectedMonth> {

	@Override
	public SelectedMonth createFromParcel(Parcel source) {
		return new SelectedMonth(source, null);
	}

	@Override
	public SelectedMonth[] newArray(int size) {
		return new SelectedMonth[size];
	}
}
