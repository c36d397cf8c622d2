/*
 * Holds a badge's title and type, built either from a JSON object's badge_data or from a Parcel,
 * and written back to a Parcel field by field.
 */
package com.seltedex.android.hotels.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Container class for the data needed to display a badge.
 */
public class Badge implements Parcelable {

  public final String mBadgeTitle;
  public final String mBadgeType;

  public Badge(final String badgeTitle, final String badgeType) {
    mBadgeTitle = badgeTitle;
    mBadgeType = badgeType;
  }

  public static Badge create(final JSONObject jsonObj) throws JSONException {
    final JSONObject data = jsonObj.getJSONObject("badge_data");
    // The popularity double is truncated before formatting, so 12.7 gives "Top 12%"; a missing
    // badge_data or popularity throws JSONException, while category_name defaults to empty.
    final String badgeTitle = "Top " + (int) data.getDouble("popularity") + "%";
    final String badgeType = data.optString("category_name", "");
    return new Badge(badgeTitle, badgeType);
  }

  public String getBadgeTitle() {
    return mBadgeTitle;
  }

  public String getBadgeType() {
    return mBadgeType;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes title then type; the Parcel constructor reads in the same order, so both must change
    // together.
    dest.writeString(mBadgeTitle);
    dest.writeString(mBadgeType);
  }

  public static final Creator<Badge> CREATOR = new Creator<Badge>() {
    public Badge createFromParcel(Parcel source) {
      return new Badge(source);
    }

    public Badge[] newArray(int size) {
      return new Badge[size];
    }
  };

  public Badge(Parcel source) {
    mBadgeTitle = source.readString();
    mBadgeType = source.readString();
  }
}
