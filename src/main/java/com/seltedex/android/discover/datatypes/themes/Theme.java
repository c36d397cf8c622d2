/*
 * Theme record filled by Gson from the media, name and display_name keys and passed between
 * Android components as a Parcelable. The Parcel constructor reads the three fields in the same
 * order writeToParcel writes them. Themes sort by display name.
 */
package com.seltedex.android.discover.datatypes.themes;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.discover.datatypes.Media;

import com.google.gson.annotations.SerializedName;
import app.client.android.discover.model.themes.ThemeCreator;

/**
 * Represents a theme
 */
public class Theme implements Parcelable, Comparable<Theme> {
  @SerializedName("media") public Media m;
  @SerializedName("name") public String n;
  @SerializedName("display_name") public String dN;

  // Parcelable stuff
  public static final Parcelable.Creator<Theme> CREATOR = new ThemeCreator();
  /**
   * Reads media, then name, then display name, exactly as writeToParcel writes them. Changing the
   * order on one side alone misaligns every later field.
   */
  public Theme(Parcel source) {
    this.m = source.readParcelable(Media.class.getClassLoader());
    this.n = source.readString();
    this.dN = source.readString();
  }

  @Override public int compareTo(Theme another) {
    if (getName() != null) return getDisplayName().compareTo(another.getDisplayName());
    else return 0;
  }

  public String getName() {
    return n;
  }
  public String getDisplayName() {
    return dN;
  }
  public Media getMedia() {
    return m;
  }

  // Parcelable stuff
  @Override public int describeContents() { return 0; }
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.m, flags);
    dest.writeString(this.n);
    dest.writeString(this.dN);
  }
}
