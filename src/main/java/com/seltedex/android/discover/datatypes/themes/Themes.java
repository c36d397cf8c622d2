/*
 * Holds the list of Theme objects read from the JSON "themes" key and carries it across Parcels as
 * a typed list. The Parcel constructor rebuilds the list with Theme.CREATOR, so it depends on
 * Theme reading back what writeTypedList wrote.
 */
package com.seltedex.android.discover.datatypes.themes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Themes implements Parcelable {

  @SerializedName("themes")
  private List<Theme> themes;

  protected Themes(Parcel in) {
    themes = in.createTypedArrayList(Theme.CREATOR);
  }

  public List<Theme> getThemes() {
    return themes;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(themes);
  }

  public static final Parcelable.Creator<Themes> CREATOR = new Parcelable.Creator<Themes>() {
    @Override public Themes createFromParcel(Parcel in) {
      return new Themes(in);
    }

    @Override public Themes[] newArray(int size) {
      return new Themes[size];
    }
  };
}
