/*
 * Carries two string-keyed maps of autocomplete results, one of nearby airports and one of city
 * codes, filled from JSON and passed between Android components as a Parcelable. writeToParcel
 * flattens each map as a count followed by key and value pairs, nearby airports first. The Parcel
 * constructor reads them back in exactly that order into new HashMaps, so the two methods must
 * change together.
 */
package com.seltedex.android.discover.datatypes.autocomplete;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.discover.datatypes.CityCode;
import com.seltedex.android.flights.data.models.Airport;

import com.google.gson.annotations.SerializedName;
import app.discover.autocomplete.AdjacentAirportsCreator;

import java.util.HashMap;
import java.util.Map;

/**
 * Parcelable holder for the two autocomplete maps, keyed by string; the field names map to the
 * "airports" and "city_codes" keys via the SerializedName annotation.
 */
public class AutoCompleteAdjacentAirports implements Parcelable {

    @SerializedName("airports")
    public Map<String, AutoCompleteNearbyAirport> nearbyAirports;

    @SerializedName("city_codes")
    public Map<String, AutoCompleteCityCode> cityCodes;

    public Map<String, AutoCompleteNearbyAirport> getNearbyAirports() {
        return nearbyAirports;
    }

    public Map<String, AutoCompleteCityCode> getCityCodes() {
        return cityCodes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null map is written as a count of zero, so after a round trip it comes back as an
        // empty map rather than null.
        int numNearbyAirports = (nearbyAirports == null) ? 0 : nearbyAirports.size();
        dest.writeInt(numNearbyAirports);
        if (numNearbyAirports > 0) {
            for (Map.Entry<String, AutoCompleteNearbyAirport> entry : nearbyAirports.entrySet()) {
                dest.writeString(entry.getKey());
                // writeParcelable records each value's class name, which lets the reading side
                // rebuild the value through that class's CREATOR.
                dest.writeParcelable(entry.getValue(), flags);
            }
        }

        int numCityCodes = (cityCodes == null) ? 0 : cityCodes.size();
        dest.writeInt(numCityCodes);
        if (numCityCodes > 0) {
            for (Map.Entry<String, AutoCompleteCityCode> entry : cityCodes.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeParcelable(entry.getValue(), flags);
            }
        }

    }

    public static final Creator<AutoCompleteAdjacentAirports> CREATOR = new AdjacentAirportsCreator();

    /**
     * Leaves both maps null until they are assigned.
     */
    public AutoCompleteAdjacentAirports(){}

    public AutoCompleteAdjacentAirports(Parcel in) {
        int numNearbyAirports = in.readInt();
        // The count read first sizes the map up front; a count of zero yields an empty map, so
        // neither field is null after this constructor.
        nearbyAirports =
                new HashMap<String, AutoCompleteNearbyAirport>(numNearbyAirports);
        for (int i = 0; i < numNearbyAirports; i++) {
            String key = in.readString();
            // The written class name is resolved through the Airport class loader, so the value's
            // class must be loadable by it.
            AutoCompleteNearbyAirport value = in.readParcelable(Airport.class.getClassLoader());
            nearbyAirports.put(key, value);
        }
        int numCityCodes = in.readInt();
        cityCodes =
                new HashMap<String, AutoCompleteCityCode>(numCityCodes);
        for (int i = 0; i < numCityCodes; i++) {
            String key = in.readString();
            AutoCompleteCityCode value = in.readParcelable(CityCode.class.getClassLoader());
            cityCodes.put(key, value);
        }
    }
}
