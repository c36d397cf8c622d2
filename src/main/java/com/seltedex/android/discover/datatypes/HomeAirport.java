/*
 * Models a home departure point, either an airport or a city code, built from an Airport, a
 * CityCode, a DepartureAirport or raw values. It persists itself to SharedPreferences and is
 * parceled through the AutoCompleteNearbyAirport base. The isAirport flag records which kind it
 * is. saveToPreferences writes each field under a fixed key, and fromPreferences reads those keys
 * back, returning null when no code was saved. Equality compares name and city id only.
 */
package com.seltedex.android.discover.datatypes;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.discover.datatypes.autocomplete.AutoCompleteNearbyAirport;
import com.seltedex.android.flights.data.models.Airport;

import app.DefaultLocation;
import app.discover.model.HomeAirportCreator;

import java.util.TimeZone;

public class HomeAirport extends AutoCompleteNearbyAirport implements Parcelable {

    /**
     * True when built from an Airport and false when built from a CityCode; otherwise it is copied
     * from DepartureAirport.isAirportSelected or given directly.
     */
    public boolean isAirport;

    public HomeAirport(
        final String airportCode,
        final String airportName,
        final String countryCode,
        final String stateCode,
        final String tzOlsen,
        final boolean isAirport,
        final Double latitude,
        final Double longitude
    ) {
        super(airportCode, airportName, countryCode, stateCode, tzOlsen, latitude, longitude);
        this.isAirport = isAirport;
    }

    public HomeAirport(Airport departureAirport) {
        super(
            departureAirport.getCityId(),
            departureAirport.getName(),
            departureAirport.getCountryCode(),
            departureAirport.getStateCode(),
            departureAirport.getTzName(),
            departureAirport.getCity(),
            departureAirport.getLatitude(),
            departureAirport.getLongitude()
        );
        this.isAirport = true;
    }

    /**
     * Uses the device's default time zone id rather than one taken from the city code, and marks
     * the result as not an airport.
     */
    public HomeAirport(final CityCode departureCityCode) {
        super(
            departureCityCode.getCityId(),
            departureCityCode.getName(),
            departureCityCode.getCountryCode(),
            departureCityCode.getStateCode(),
            TimeZone.getDefault().getID(),
            departureCityCode.getCityName(),
            departureCityCode.getLatitude(),
            departureCityCode.getLongitude()
        );
        this.isAirport = false;
    }

    /**
     * Reads only what the base class wrote, matching writeToParcel, which also delegates entirely
     * to the base.
     */
    public HomeAirport(final Parcel in) {
        super(in);
    }

    public HomeAirport(final DepartureAirport departureAirport) {
        super(departureAirport);
        this.isAirport = departureAirport.isAirportSelected();
    }

    /**
     * SharedPreferences has no double type, so longitude and latitude are saved as their raw IEEE
     * 754 long bits; apply queues the write asynchronously instead of blocking.
     */
    public void saveToPreferences() {
        final SharedPreferences.Editor edit = SeltedexApplication.getPrefs().edit();
        edit.putString("home_airport_code", getCityId());
        edit.putString("home_airport_name", getName());
        edit.putString("home_airport_country_code", getCountryCode());
        edit.putString("home_airport_state_code", getStateCode());
        edit.putString("home_airport_city", getCity());
        edit.putBoolean("home_is_an_airport", isAirport);
        edit.putLong("home_airport_longitude", Double.doubleToRawLongBits(getLongitude()));
        edit.putLong("home_airport_latitude", Double.doubleToRawLongBits(getLatitude()));
        edit.apply();
    }

    /**
     * Presence of the code key decides whether anything was saved; without it, the method returns
     * null and reads nothing else.
     */
    public static HomeAirport fromPreferences(final Context context) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (!sharedPreferences.contains("home_airport_code")) {
            return null;
        }
        final String airportCode = sharedPreferences.getString("home_airport_code", null);
        final String airportName = sharedPreferences.getString("home_airport_name", null);
        final String countryCode = sharedPreferences.getString("home_airport_country_code", null);
        final String stateCode = sharedPreferences.getString("home_airport_state_code", null);
        final String tzOlsen = sharedPreferences.getString("home_airport_city", null);
        // A missing flag defaults to true, treating the saved point as an airport.
        final Boolean isAirport = sharedPreferences.getBoolean("home_is_an_airport", true);
        // Coordinates are decoded from raw long bits with longBitsToDouble; an absent key falls
        // back to a DefaultLocation value widened from float before encoding.
        final Double latitude = Double.longBitsToDouble(sharedPreferences.getLong("home_airport_longitude",
            Double.doubleToRawLongBits(DefaultLocation.nycLongitude.floatValue())));
        final Double longitude = Double.longBitsToDouble(sharedPreferences.getLong("home_airport_latitude",
            Double.doubleToRawLongBits(DefaultLocation.nycLatitude.floatValue())));
        return new HomeAirport(airportCode, airportName, countryCode, stateCode, tzOlsen, isAirport, longitude,
            latitude);
    }

    /* For Parcelable */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);
    }

    public static final Parcelable.Creator<HomeAirport> CREATOR = new HomeAirportCreator();

    @Override
    public boolean equals(final Object anyOther) {
        boolean equals = false;
        if (anyOther instanceof HomeAirport) {
            HomeAirport other = (HomeAirport) anyOther;
            // Two home points match on name and city id, ignoring country, state, coordinates and
            // isAirport.
            equals = other.getName().equals(getName()) && other.getCityId().equals(getCityId());
        }
        return equals;
    }
}
