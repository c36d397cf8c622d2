/*
 * Bundles a destination search result: airport, city and city-code maps keyed by code, the chosen
 * Destination, theme strings, a Currency and lowest fares. It is filled by Gson from the annotated
 * JSON keys or built directly from an autocomplete pick. writeToParcel and the Parcel constructor
 * must stay in step: airports, themes, destination, currency, fares, cities and city codes, in
 * that order, with each map or array prefixed by its size. Equality rests on the Destination
 * alone.
 */
package com.seltedex.android.discover.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.seltedex.android.discover.datatypes.autocomplete.AutoCompleteCityCode;
import com.seltedex.android.discover.datatypes.autocomplete.AutoCompleteStation;
import com.seltedex.android.flights.data.models.Airport;
import com.seltedex.android.flights.data.models.City;

import app.discover.model.DestinationsCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Destinations implements Parcelable {

    /**
     * Fallback currency used by the field initializer, by the seven-argument constructor when it
     * is given null, and by getCurrency when the field is null.
     */
    public static final Currency DEFAULT_CURRENCY = new Currency("$", "USD", 1, "$", false);

    @SerializedName("airports") public Map<String, Airport> airports;

    @SerializedName("cities") public Map<String, City> cities;

    @SerializedName("city_codes") public Map<String, CityCode> cityCodes;

    @SerializedName("destination") public Destination destination;

    @SerializedName("themes") public List<String> themes;

    @SerializedName("currency") public Currency currency = DEFAULT_CURRENCY;

    @SerializedName("lowest_fare") public Double[] lowestFare;

    public Map<String, Airport> getAirports() {
        return airports;
    }

    public Map<String, City> getCities() {
        return cities;
    }

    public Map<String, CityCode> getCityCodes() {
        return cityCodes;
    }

    /**
     * Lazily restores the default when currency is null, for example after a parcel that carried a
     * null currency, so callers get a non-null value.
     */
    public Currency getCurrency() {
        if (currency == null) {
            currency = DEFAULT_CURRENCY;
        }
        return currency;
    }

    public Destination getDestination() {
        return destination;
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them, presizing each HashMap with the
     * count read first. Because null fares, cities or city codes are written as a count of 0, they
     * come back as an empty array or map rather than null.
     */
    public Destinations(Parcel parcel) {

        int i, len;

        len = parcel.readInt();
        airports = new HashMap<String, Airport>(len);
        String airportCode;
        Airport airport;
        for (i = 0; i < len; i++) {
            airportCode = parcel.readString();
            airport = parcel.readParcelable(Airport.class.getClassLoader());
            airports.put(airportCode, airport);
        }

        themes = parcel.createStringArrayList();

        destination = parcel.readParcelable(Destination.class.getClassLoader());
        // Overwrites the DEFAULT_CURRENCY set by the field initializer, so a null written here
        // stays null until getCurrency replaces it.
        currency = parcel.readParcelable(Currency.class.getClassLoader());

        len = parcel.readInt();
        lowestFare = new Double[len];
        for (i = 0; i < len; i++) {
            // Entries were written with writeValue, so each may be null; the cast keeps the boxed
            // Double.
            lowestFare[i] = (Double) parcel.readValue(Double.class.getClassLoader());
        }

        len = parcel.readInt();
        cities = new HashMap<String, City>(len);
        String cityCode;
        City city;
        for (i = 0; i < len; i++) {
            cityCode = parcel.readString();
            city = parcel.readParcelable(City.class.getClassLoader());
            cities.put(cityCode, city);
        }

        len = parcel.readInt();
        cityCodes = new HashMap<String, CityCode>(len);
        String airportCityCode;
        CityCode airportCityCodeObj;
        for (i = 0; i < len; i++) {
            airportCityCode = parcel.readString();
            airportCityCodeObj = parcel.readParcelable(CityCode.class.getClassLoader());
            cityCodes.put(airportCityCode, airportCityCodeObj);
        }
    }

    public Destinations(
        Map<String, Airport> airports,
        Destination destination,
        List<String> themes,
        Currency currency,
        Double[] lowestFare,
        Map<String, City> cities,
        Map<String, CityCode> cityCodes
    ) {
        this.airports = airports;
        this.destination = destination;
        this.themes = themes;
        // A null currency leaves the DEFAULT_CURRENCY from the field initializer in place.
        if (currency != null) {
            this.currency = currency;
        }
        this.lowestFare = lowestFare;
        this.cities = cities;
        this.cityCodes = cityCodes;
    }

    public Destinations(
        Map<String, Airport> airports,
        Map<String, CityCode> cityCodes,
        AutoCompleteStation station
    ) {
        this.airports = airports;
        this.cityCodes = cityCodes;

        // The destination's airport list is a new list of the given map's keys, so airports must
        // be non-null here; cities, themes and fares stay null.
        this.destination = new Destination(
            station.getId(),
            new ArrayList<String>(this.airports.keySet()),
            station.getCityId(),
            station.getCity(),
            DestinationType.AIRPORT
        );
    }

    public Destinations(
        Map<String, Airport> airports,
        Map<String, CityCode> cityCodes,
        AutoCompleteCityCode cityCode
    ) {
        this.airports = airports;
        this.cityCodes = cityCodes;

        // Same as the station constructor, but tagged CITY_CODE and named from the city code's
        // city name.
        this.destination = new Destination(
            cityCode.getId(),
            new ArrayList<String>(this.airports.keySet()),
            cityCode.getCityId(),
            cityCode.getCityName(),
            DestinationType.CITY_CODE
        );
    }

    /* For Parcelable */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Each map is written as its size followed by key-string and parcelable pairs, which the
        // Parcel constructor reads back in the same sequence.
        out.writeInt(airports.size());
        for (Map.Entry<String, Airport> entry : airports.entrySet()) {
            out.writeString(entry.getKey());
            out.writeParcelable(entry.getValue(), flags);
        }

        // writeStringList writes a null list as a marker that createStringArrayList turns back
        // into null.
        out.writeStringList(themes);

        out.writeParcelable(destination, flags);
        out.writeParcelable(currency, flags);

        final Double[] lowestFares = lowestFare;
        // A null array is written as length 0; with three fares, the parcel gets 3 followed by
        // three writeValue entries.
        final int lowestFareLen = lowestFares == null ? 0 : lowestFares.length;
        out.writeInt(lowestFareLen);
        if (lowestFareLen > 0) {
            for (Double fare : lowestFares) {
                out.writeValue(fare);
            }
        }

        final int citiesSize = cities == null ? 0 : cities.size();
        out.writeInt(citiesSize);
        if (citiesSize > 0) {
            for (Map.Entry<String, City> entry : cities.entrySet()) {
                out.writeString(entry.getKey());
                out.writeParcelable(entry.getValue(), flags);
            }
        }

        final int cityCodesSize = cityCodes == null ? 0 : cityCodes.size();
        out.writeInt(cityCodesSize);
        if (cityCodesSize > 0) {
            for (Map.Entry<String, CityCode> entry : cityCodes.entrySet()) {
                out.writeString(entry.getKey());
                out.writeParcelable(entry.getValue(), flags);
            }
        }
    }

    public static final Parcelable.Creator<Destinations> CREATOR = new DestinationsCreator();

    @Override
    public boolean equals(Object o) {
        // Two instances match when their Destination objects are equal, regardless of maps,
        // currency or fares; the argument's destination is the receiver of equals.
        if (o instanceof Destinations) {
            Destinations q = (Destinations) o;
            return q.getDestination().equals(getDestination());
        } else {
            return false;
        }
    }
}
