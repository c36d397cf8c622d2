/*
 * Themes API response, deserialized by Gson from seven sections and made Parcelable. The sections
 * are airports, currency, themes, lowest fares, cities, city codes and destinations. writeToParcel
 * and the Parcel constructor walk them in the same fixed order. Each map is written as a count
 * followed by key and value pairs, while currency is written as a single parcelable. A null map is
 * written as count 0, so it comes back as an empty map rather than null. The view model looks up
 * lowest fares with the destination keys to attach prices.
 */
package com.seltedex.android.discover.datatypes.themes;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.discover.datatypes.CityCode;
import com.seltedex.android.discover.datatypes.Currency;
import com.seltedex.android.discover.datatypes.Destination;
import com.seltedex.android.flights.data.models.Airport;
import com.seltedex.android.flights.data.models.City;

import com.google.gson.annotations.SerializedName;
import app.discover.model.response.ThemesResponseCreator;

import java.util.HashMap;
import java.util.Map;

public class ThemesResponse implements Parcelable {
  // A - members
  @SerializedName("airports") public Map<String, Airport> ap;
  @SerializedName("currency") public Currency c;
  /**
   * Maps a theme name to an array of strings. In the shown code only the key set of this map is
   * read.
   */
  @SerializedName("themes") public Map<String, String[]> t;
  /**
   * Holds a fare per key. The view model looks these fares up with the keys of the destinations
   * map.
   */
  @SerializedName("lowest_fares") public Map<String, Double> lF;
  @SerializedName("cities") public Map<String, City> ci;
  @SerializedName("city_codes") public Map<String, CityCode> cC;
  @SerializedName("destinations") public Map<String, Destination> d;

  // B - parcelable stuff
  public static final Parcelable.Creator<ThemesResponse> CREATOR = new ThemesResponseCreator();
  /**
   * Each map section starts with an int count, then that many key and value reads, and the HashMap
   * is sized to that count. For example, a count of 2 reads two strings, each followed by its
   * Airport.
   */
  public ThemesResponse(Parcel source) {
    int counter;
    int size = source.readInt();
    this.ap = new HashMap<String, Airport>(size);
    for (counter = 0; counter < size; counter ++) {
      this.ap.put(source.readString(), (Airport) source.readParcelable(Airport.class.getClassLoader()));
    }

    // Currency sits between airports and themes in the stream, and comes back null if null was
    // written.
    this.c = source.readParcelable(Currency.class.getClassLoader());

    size = source.readInt();
    this.t = new HashMap<String, String[]>(size);
    for (counter = 0; counter < size; counter ++) {
      // createStringArray reads back the array that writeStringArray wrote, length included.
      this.t.put(source.readString(), source.createStringArray());
    }

    size = source.readInt();
    this.lF = new HashMap<String, Double>(size);
    for (counter = 0; counter < size; counter ++) {
      this.lF.put(source.readString(), source.readDouble());
    }

    size = source.readInt();
    this.ci = new HashMap<String, City>(size);
    for (counter = 0; counter < size; counter ++) {
      this.ci.put(source.readString(), (City) source.readParcelable(City.class.getClassLoader()));
    }

    size = source.readInt();
    this.cC = new HashMap<String, CityCode>(size);
    for (counter = 0; counter < size; counter ++) {
      this.cC.put(source.readString(), (CityCode) source.readParcelable(CityCode.class.getClassLoader()));
    }

    size = source.readInt();
    this.d = new HashMap<String, Destination>(size);
    for (counter = 0; counter < size; counter ++) {
      this.d.put(source.readString(), (Destination) source.readParcelable(Destination.class.getClassLoader()));
    }
  }

  // C - Getters and setters
  public void setDestinations(Map<String, Destination> d) {
    // Replaces the whole destinations map. The view model calls this with the same map after
    // setting each price.
    this.d = d;
  }

  public Map<String, Airport> getAirports() {
    return ap;
  }
  public Map<String, City> getCities() {
    return ci;
  }
  public Map<String, CityCode> getCityCodes() {
    return cC;
  }
  public Currency getCurrency() {
    return c;
  }
  public Map<String, Destination> getDestinations() {
    return d;
  }
  public Map<String, Double> getLowestFares() {
    return lF;
  }
  public Map<String, String[]> getThemes() {
    return t;
  }

  // C - Parcelable stuff
  @Override public int describeContents() {
    return 0;
  }
  @Override public void writeToParcel(Parcel dest, int flags) {
    int size;

    // Null and empty maps both write a count of 0 and no entries, which the reader turns into an
    // empty map.
    size = this.ap == null ? 0 : this.ap.size();
    dest.writeInt(size);
    if (size > 0) {
      for (Map.Entry<String, Airport> currentItem: this.ap.entrySet()) {
        dest.writeString(currentItem.getKey());
        dest.writeParcelable(currentItem.getValue(), 0);
      }
    }

    // Airports and currency are written with flags 0, while the later parcelables pass on the
    // caller's flags.
    dest.writeParcelable(this.c, 0);

    size = this.t == null ? 0 : this.t.size();
    dest.writeInt(size);
    if (size > 0) {
      for (Map.Entry<String, String[]> currentItem: this.t.entrySet()) {
        dest.writeString(currentItem.getKey());
        dest.writeStringArray(currentItem.getValue());
      }
    }

    size = this.lF == null ? 0 : this.lF.size();
    dest.writeInt(size);
    if (size > 0) {
      for (Map.Entry<String, Double> currentItem: this.lF.entrySet()) {
        dest.writeString(currentItem.getKey());
        // Unboxes each fare, so a null value in this map throws a NullPointerException while
        // writing.
        dest.writeDouble(currentItem.getValue().doubleValue());
      }
    }

    size = this.ci == null ? 0 : this.ci.size();
    dest.writeInt(size);
    if (size > 0) {
      for (Map.Entry<String, City> currentItem: this.ci.entrySet()) {
        dest.writeString(currentItem.getKey());
        dest.writeParcelable(currentItem.getValue(), flags);
      }
    }

    size = this.cC == null ? 0 : this.cC.size();
    dest.writeInt(size);
    if (size > 0) {
      for (Map.Entry<String, CityCode> currentItem: this.cC.entrySet()) {
        dest.writeString(currentItem.getKey());
        dest.writeParcelable(currentItem.getValue(), flags);
      }
    }

    size = this.d == null ? 0 : this.d.size();
    dest.writeInt(size);
    if (size > 0) {
      for (Map.Entry<String, Destination> currentItem: this.d.entrySet()) {
        dest.writeString(currentItem.getKey());
        dest.writeParcelable(currentItem.getValue(), flags);
      }
    }
  }
}
