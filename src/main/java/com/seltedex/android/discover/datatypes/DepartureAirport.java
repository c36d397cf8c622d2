/*
 * Represents the Discover departure point, which can be an airport or a city. It persists itself
 * under departure_* keys in the default SharedPreferences. load falls back to the saved home
 * airport when nothing is stored, and returns a fixed default under Espresso. Equality and
 * ordering both use the name and city id.
 */
package com.seltedex.android.discover.datatypes;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;

import com.seltedex.android.discover.datatypes.autocomplete.AutoCompleteNearbyAirport;
import com.seltedex.android.flights.data.models.Airport;

import app.DefaultLocation;
import app.discover.airports.AirportPresenter;
import app.discover.model.DepartureAirportCreator;
import app.util.ScreenUtils;

/**
 * Departure airport for Discover. Subclass of AutoCompleteNearbyAirport with
 * save and load methods backed by the default shared preferences.
 */
public class DepartureAirport extends AutoCompleteNearbyAirport implements Parcelable, Comparable<DepartureAirport> {

   /**
    * True when built from an Airport, false when built from a CityCode. The HomeAirport
    * constructor leaves the Java default, false.
    */
   public boolean isAirport;

   public DepartureAirport(Airport airportToBeSaved) {
      super(airportToBeSaved);
      this.isAirport = true;
   }

   /**
    * Passes CityCode.getName(), so the stored name includes the state and airport list text.
    */
   public DepartureAirport(CityCode cityCode) {
      super(cityCode.getCityId(),
            cityCode.getName(),
            cityCode.getCountryCode(),
            cityCode.getStateCode(),
            cityCode.getCityName(),
            cityCode.getLatitude(),
            cityCode.getLongitude());
      this.isAirport = false;
   }

   public DepartureAirport(HomeAirport homeAirport) {
      super(homeAirport.getCityId(),
              homeAirport.getName(),
              homeAirport.getCountryCode(),
              homeAirport.getStateCode(),
              homeAirport.getCity(),
              homeAirport.getLatitude(),
              homeAirport.getLongitude());
   }

   public DepartureAirport(String airportCode, String name, String countryCode, String stateCode,
                           String city, boolean isAirport, Double latitude, Double longitude) {
     super(airportCode, name, countryCode,
           stateCode, city,
           latitude, longitude);
     this.isAirport = isAirport;
   }

   public boolean isAirportSelected() {
      return isAirport;
   }

   public static DepartureAirport load(Context context) {
      // Under Espresso this returns a fixed default without reading preferences.
      if (ScreenUtils.isEspressoRunning()) {
         return new DepartureAirport(AirportPresenter.DEFAULT_HOME_AIRPORT);
      }
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
      // Whether the code key exists decides the branch. Without it, the result comes from
      // HomeAirport.fromPreferences, or is null when that is also absent.
      if (!prefs.contains("departure_airport_code")) {
         // no preference could be found, fallback to home airport
         HomeAirport homeAirport = HomeAirport.fromPreferences(context);
         if (homeAirport == null) {
            return null;
         }

         return new DepartureAirport(homeAirport);
      } else {
         // use selected preference
         String code = prefs.getString("departure_airport_code", null);
         String name = prefs.getString("departure_airport_name", null);
         String countryCode = prefs.getString("departure_airport_country_code", null);
         String stateCode = prefs.getString("departure_airport_state_code", null);
         String city = prefs.getString("departure_airport_city", null);
         // Missing values default to true, so an entry saved without the flag loads as an airport.
         boolean isAirport = prefs.getBoolean("departure_is_airport", true);
         // Coordinates are stored as the raw long bits of a double. When a key is absent, the
         // default is the DefaultLocation value narrowed to float and then widened to double.
         Double longitude = Double.longBitsToDouble(prefs.getLong("departure_longitude",
             Double.doubleToRawLongBits(DefaultLocation.nycLongitude.floatValue())));
         Double latitude = Double.longBitsToDouble(prefs.getLong("departure_latitude",
             Double.doubleToRawLongBits(DefaultLocation.nycLatitude.floatValue())));

         return new DepartureAirport(code, name, countryCode, stateCode, city, isAirport,
             latitude, longitude);
      }
   }

   /**
    * Writes every key that load reads, so a later load rebuilds an equal object. apply commits
    * asynchronously.
    */
   public void save(Context context) {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString("departure_airport_code", getCityId());
      editor.putString("departure_airport_name", getName());
      editor.putString("departure_airport_country_code", getCountryCode());
      editor.putString("departure_airport_state_code", getStateCode());
      editor.putString("departure_airport_city", getCity());
      editor.putBoolean("departure_is_airport", isAirport);
      // SharedPreferences has no double type, so the bits are stored as a long and load reverses
      // them with longBitsToDouble. The coordinates must be non-null here.
      editor.putLong("departure_longitude", Double.doubleToRawLongBits(getLongitude()));
      editor.putLong("departure_latitude", Double.doubleToRawLongBits(getLatitude()));
      editor.apply();
   }

   @Override
   public boolean equals(Object o) {
      // The other object's name and city id must be non-null, because equals is called on them.
      return o instanceof DepartureAirport &&
          ((DepartureAirport)o).getName().equals(this.getName()) &&
          ((DepartureAirport)o).getCityId().equals(this.getCityId());
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // The superclass fields are written first and the isAirport byte last, which is the order
      // the Parcel constructor reads them in.
      super.writeToParcel(dest, flags);
      dest.writeByte((byte) (isAirport ? 1 : 0));
   }

   public DepartureAirport(Parcel in) {
      super(in);
      this.isAirport = in.readByte() != 0;
   }

   public static final Creator<DepartureAirport> CREATOR = new DepartureAirportCreator();

   // Comparable implementations
   @Override
   public int compareTo(DepartureAirport destinationAirport) {
      if (destinationAirport == null) {
         return 1;
      }
      int result = compareStrings(getName(), destinationAirport.getName());
      return result != 0 ? result : compareStrings(getCityId(), destinationAirport.getCityId());
   }

   /**
    * Null sorts before any string, two nulls are equal, and otherwise natural String order
    * applies.
    */
   private static int compareStrings(String a, String b) {
      if (a == null) {
         return b == null ? 0 : -1;
      }
      return b == null ? 1 : a.compareTo(b);
   }

   @Override
   public int describeContents() {
      return 0;
   }
}
