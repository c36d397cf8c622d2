/*
 * Parcelable creator for Media: reads each object through Media's Parcel constructor and sizes new
 * arrays as asked, with all slots null.
 */
package app.discover.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.discover.datatypes.Media;

/**
 * Rebuilds Media objects from a Parcel.
 */
public final class MediaCreator implements Parcelable.Creator<Media> {

	@Override
	public Media createFromParcel(Parcel source) {
		return new Media(source);
	}

	@Override
	public Media[] newArray(int size) {
		return new Media[size];
	}
}
