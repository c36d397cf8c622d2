/*
 * Enumerates trip themes whose lowercase JSON keys map through Gson, each with a number and a
 * display label that toString returns. Parceling writes only the ordinal, and the creator reads it
 * back by indexing values(), so the order of constants must not change between writing and
 * reading.
 */
package com.seltedex.android.discover.datatypes.themes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public enum ThemeName implements Parcelable {
  @SerializedName("beach") BEACH(0, "Beach"),
  @SerializedName("ski") SKI(1, "Ski"),
  @SerializedName("city") CITY(2, "City"),
  @SerializedName("romantic") ROMANTIC(3, "Romantic"),
  @SerializedName("family") FAMILY(4, "Family"),
  /**
   * This constant is keyed "adventure" in JSON but displays as "Outdoors".
   */
  @SerializedName("adventure") ADVENTURE(5, "Outdoors"),
  @SerializedName("culture") CULTURE(6, "Culture"),
  @SerializedName("anywhere") ANYWHERE(7, "Anywhere");

  private int mValue;
  private String mName;

  ThemeName(int value, String name) {
    this.mValue = value;
    this.mName = name;
  }

  public static final Parcelable.Creator<ThemeName> CREATOR = new Parcelable.Creator<ThemeName>() {
    public ThemeName[] newArray(int size) {
      return new ThemeName[size];
    }

    public ThemeName createFromParcel(Parcel in) {
      return ThemeName.values()[in.readInt()];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeInt(this.ordinal());
  }

  @Override
  public String toString() {
    return mName;
  }

  /**
   * Returns the constructor number, which is separate from the ordinal used for parceling even
   * though the two match for every constant now.
   */
  public int getValue() {
    return mValue;
  }
}
