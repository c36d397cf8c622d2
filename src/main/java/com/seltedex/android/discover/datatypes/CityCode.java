/*
 * Describes a city code decoded from JSON through Gson field names. It builds display strings from
 * the city, state and airport list, and can be sent through a Parcel.
 */
package com.seltedex.android.discover.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import app.discover.common.Locatable;
import app.discover.model.CityCodeCreator;
import app.util.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityCode implements Parcelable, Locatable {
   @SerializedName(value="code")
   public String code;

   @SerializedName(value="display_name")
   public String displayName;

   @SerializedName(value="longitude")
   public Double longitude;

   @SerializedName(value="latitude")
   public Double latitude;

   @SerializedName(value="country_code")
   public String countryCode;

   @SerializedName(value="city_name")
   public String cityName;

   @SerializedName(value="airports")
   public List<String> airports;

   @SerializedName(value="state_code")
   public String stateCode;

   @Override
   public String getName() {
      // Example: cityName "Springfield", stateCode "IL" and airports [AAA, BBB] give "Springfield,
      // IL (AAA, BBB)". trim drops the trailing space left when there are no airports.
      return ((getCityName() + (getStateCode() != null ? ", " + getStateCode() : ""))
          + " " + getAirportsText()).trim();
   }

   public List<String> getAirports() {
      return airports;
   }

   /**
    * List.toString yields "[AAA, BBB]" and the brackets become parentheses. A null or empty list
    * gives "".
    */
   public String getAirportsText() {
      List<String> airportList = this.getAirports();
      if (airportList == null || airportList.size() == 0) {
         return "";
      } else {
         return airportList.toString()
             .replace("[", "(")
             .replace("]", ")");
      }
   }

   public String getCityName() {
      return cityName;
   }

   public String getCountryCode() {
      return countryCode;
   }

   public Double getLatitude() {
      return latitude;
   }

   public Double getLongitude() {
      return longitude;
   }

   @Override
   public String getCityId() {
      return code;
   }

   @Override
   public String getCode() {
      // Joins the city id and getName with the separator that StringUtils.wrapWithSpaces("-")
      // returns.
      return getCityId() + StringUtils.wrapWithSpaces("-") + getName();
   }

   public String getStateCode() {
      return stateCode;
   }

   // Parcelable implementation
   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(code);
      dest.writeString(displayName);
      // writeDouble takes a primitive, so longitude and latitude must be non-null when parcelling.
      dest.writeDouble(longitude);
      dest.writeDouble(latitude);
      dest.writeString(countryCode);
      dest.writeString(cityName);
      dest.writeStringList(airports);
      dest.writeString(stateCode);
   }

   public static final Creator<CityCode> CREATOR = new CityCodeCreator();

   /**
    * Reads fields in the same order writeToParcel wrote them. The airport list is rebuilt as a new
    * ArrayList.
    */
   public CityCode(Parcel in) {
      code = in.readString();
      displayName = in.readString();
      longitude = in.readDouble();
      latitude = in.readDouble();
      countryCode = in.readString();
      cityName = in.readString();
      airports = in.createStringArrayList();
      stateCode = in.readString();
   }
}
