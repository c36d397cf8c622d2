/*
 * Settings bag that maps string keys to loosely typed values, with a setter for the home airport.
 * It is parceled as a count followed by key and type-tagged value pairs. The no-argument
 * constructor keeps the empty map from the field initializer.
 */
package com.seltedex.android.discover.datatypes.user;

import android.os.Parcel;
import android.os.Parcelable;

import app.discover.model.user.BasicSettingsCreator;

import java.util.HashMap;
import java.util.Map;

public class BasicSettings implements Parcelable {
  // A - members
  public Map<String, Object> s = new HashMap<String, Object>();

  // B - parcelable stuff
  public static final Parcelable.Creator<BasicSettings> CREATOR = new BasicSettingsCreator();
  public BasicSettings(Parcel source) {
    int counter;
    int size = source.readInt();
    this.s = new HashMap<String, Object>(size);
    for (counter = 0; counter < size; counter ++) {
      // readValue restores each value using the type tag that writeValue stored, so only types
      // Parcel.writeValue supports survive the round trip.
      this.s.put(source.readString(), source.readValue(Object.class.getClassLoader()));
    }
  }

  public BasicSettings() {
  }

  // C - Setters and getter
  public void setHomeAirport(String airport) {
    // Stores the airport under the home_airport key, replacing any earlier value.
    this.s.put("home_airport", airport);
  }
  public Map<String, Object> getSettings() {
    return s;
  }

  // C - Parcelable stuff
  @Override public int describeContents() {
    return 0;
  }
  @Override public void writeToParcel(Parcel dest, int flags) {
    int size = this.s == null ? 0 : this.s.size();
    dest.writeInt(size);
    if (size > 0) {
      for (Map.Entry<String, Object> currentItem : this.s.entrySet()) {
        dest.writeString(currentItem.getKey());
        dest.writeValue(currentItem.getValue());
      }
    }
  }
}
