/*
 * Gson fills code and name from the JSON keys of the same names, and the only declared constructor
 * rebuilds an instance from a Parcel. writeToParcel writes code then name, the order that
 * constructor reads, so the two must change together.
 */
package com.seltedex.android.flights.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.cache.itineraries.AirlineMWebCreator;

import com.google.gson.annotations.SerializedName;

/**
 * An airline as the hybrid results page lists it in the filter options (airlinesByCode).
 */
public class Airline_MWeb implements Parcelable {

  public static final Parcelable.Creator<Airline_MWeb> CREATOR = new AirlineMWebCreator();

  @SerializedName("code")
  public String code;
  @SerializedName("name")
  public String name;

  public Airline_MWeb(Parcel in) {
    this.code = in.readString();
    this.name = in.readString();
  }

  public String getCode() {
    return code;
  }

  public String getName() {
    return name;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeString(code);
    out.writeString(name);
  }
}
