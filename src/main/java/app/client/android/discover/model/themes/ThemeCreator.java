/*
 * Rebuilds Theme objects from a Parcel through Theme's Parcel constructor, and makes arrays of the
 * requested size.
 */
package app.client.android.discover.model.themes;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.discover.datatypes.themes.Theme;

/**
 * Rebuilds Theme objects from a Parcel.
 */
public final class ThemeCreator implements Parcelable.Creator<Theme> {

	@Override
	public Theme createFromParcel(Parcel source) {
		return new Theme(source);
	}

	@Override
	public Theme[] newArray(int size) {
		return new Theme[size];
	}
}
