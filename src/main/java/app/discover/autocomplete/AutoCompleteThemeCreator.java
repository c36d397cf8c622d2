/*
 * Declared as a Creator of Theme but returns AutoCompleteTheme, which compiles only because
 * AutoCompleteTheme is a Theme subtype; it rebuilds instances from a Parcel and allocates typed
 * arrays.
 */
package app.discover.autocomplete;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.discover.datatypes.autocomplete.AutoCompleteTheme;
import com.seltedex.android.discover.datatypes.themes.Theme;

public final class AutoCompleteThemeCreator implements Parcelable.Creator<Theme> {

	@Override
	public AutoCompleteTheme createFromParcel(Parcel source) {
		return new AutoCompleteTheme(source);
	}

	@Override
	public AutoCompleteTheme[] newArray(int size) {
		return new AutoCompleteTheme[size];
	}
}
