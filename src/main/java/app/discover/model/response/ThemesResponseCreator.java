/*
 * Parcelable creator that rebuilds a ThemesResponse through its Parcel constructor and allocates
 * typed arrays when arrays of ThemesResponse are unparceled.
 */
package app.discover.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.discover.datatypes.themes.ThemesResponse;

public final class ThemesResponseCreator implements Parcelable.Creator<ThemesResponse> {
  public ThemesResponse createFromParcel(Parcel in) {
      return new ThemesResponse(in);
  }

  public ThemesResponse[] newArray(int size) {
      return new ThemesResponse[size];
  }
}
