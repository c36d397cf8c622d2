package app.discover.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.discover.datatypes.user.BasicSettings;

/**
 * Parcelable creator that rebuilds BasicSettings through its Parcel constructor and allocates
 * typed arrays for unparceling, as for the basic_settings extra.
 */
public final class BasicSettingsCreator implements Parcelable.Creator<BasicSettings> {
  public BasicSettings createFromParcel(Parcel in) {
      return new BasicSettings(in);
  }

  public BasicSettings[] newArray(int size) {
      return new BasicSettings[size];
  }
}
