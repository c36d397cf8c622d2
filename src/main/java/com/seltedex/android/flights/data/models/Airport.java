/*
 * Holds an airport record that Gson fills from server JSON through the SerializedName keys. It
 * also serves as an autocomplete entry and a located point. Every field except the server id is
 * final. The time zone is rebuilt from tzName in each constructor rather than read from the
 * Parcel. writeToParcel and the Parcel constructor share a fixed field order, and the getters used
 * when writing return the same fields the reader fills.
 */
package com.seltedex.android.flights.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.discover.datatypes.DestinationType;

import app.discover.autocomplete2.AutoCompleteItem;
import app.discover.common.Locatable;
import app.cache.itineraries.AirportCreator;
import app.util.StringUtils;

import com.google.gson.annotations.SerializedName;

import java.util.TimeZone;

/**
 * A single airport, as returned by the server.
 */
public class Airport implements Parcelable, AutoCompleteItem, Locatable {

  public static final Parcelable.Creator<Airport> CREATOR = new AirportCreator();

  @SerializedName("code")
  public final String code;
  @SerializedName("name")
  public final String name;
  @SerializedName("city")
  public final String city;
  @SerializedName("country_code")
  public final String countryCode;
  @SerializedName("state_code")
  public final String stateCode;
  @SerializedName("tz_name")
  public final String tzName;
  @SerializedName("latitude")
  public final Double latitude;
  @SerializedName("longitude")
  public final Double longitude;
  public final TimeZone timeZone;
  @SerializedName("id")
  public String airportId;

  public Airport(Parcel in) {
    // The order is id, code, name, country code, state code, time zone name, city, latitude,
    // longitude, and it must stay in step with writeToParcel.
    this.airportId = in.readString();
    this.code = in.readString();
    this.name = in.readString();
    this.countryCode = in.readString();
    this.stateCode = in.readString();
    this.tzName = in.readString();
    this.city = in.readString();
    this.latitude = in.readDouble();
    this.longitude = in.readDouble();
    // TimeZone.getTimeZone falls back to GMT for an id it does not recognize, so a non-null tzName
    // always yields a zone; a null tzName leaves timeZone null.
    this.timeZone = tzName == null ? null : TimeZone.getTimeZone(tzName);
  }

  @Override
  public String getId() {
        return this.airportId;
    }

  @Override
  public String getName() {
    return this.name;
  }

  @Override
  public DestinationType getDestinationType() {
    return DestinationType.AIRPORT;
  }

  @Override
  public String getCityId() {
    // Returns the airport code, not a separate city id, so this and the code field hold the same
    // value.
    return this.code;
  }

  @Override
  public String getCode() {
        // Builds the display code from the airport code, then StringUtils.wrapWithSpaces applied
        // to a dash, then the airport name.
        return getCityId() + StringUtils.wrapWithSpaces("-") + getName();
    }

  public String getCity() {
    return city;
  }

  public String getCountryCode() {
    return countryCode;
  }

  public String getAirportName() {
    return name;
  }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(getId());
    // getCityId returns code, so this slot carries the airport code that the Parcel constructor
    // reads into code.
    dest.writeString(getCityId());
    dest.writeString(getName());
    dest.writeString(getCountryCode());
    dest.writeString(getStateCode());
    dest.writeString(getTzName());
    dest.writeString(getCity());
    dest.writeDouble(getLatitude());
    dest.writeDouble(getLongitude());
  }

  public String getStateCode() {
        return stateCode;
    }

  public String getTzName() {
        return tzName;
    }

  public Airport(String code, String name, String countryCode, String stateCode, String tzName,
            String city, Double latitude, Double longitude) {
    // Delegates with a null server id, leaving airportId unset until assigned.
    this(code, name, countryCode, stateCode, tzName, city, latitude, longitude, null);
    }

  public Airport(String code, String name, String countryCode, String stateCode, String tzName,
            String city, Double latitude, Double longitude, String airportId) {
        this.code = code;
        this.name = name;
    this.countryCode = countryCode;
    this.stateCode = stateCode;
        this.tzName = tzName;
    this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
    this.airportId = airportId;
    this.timeZone = tzName == null ? null : TimeZone.getTimeZone(tzName);
    }
}
