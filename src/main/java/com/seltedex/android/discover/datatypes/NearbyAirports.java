/*
 * Carries a list of nearby Airport objects and a city-code map keyed by code, filled by Gson from
 * the "airports" and "city_codes" keys. It is parceled as a count-prefixed airport list followed
 * by count-prefixed key/value pairs, and the Parcel constructor reads the two sections in the
 * order writeToParcel writes them.
 */
package com.seltedex.android.discover.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.seltedex.android.flights.data.models.Airport;

import app.discover.model.NearbyAirportsCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearbyAirports implements Parcelable {

    @SerializedName("airports") public List<Airport> airports;

    @SerializedName("city_codes") public Map<String, CityCode> cityCodes;

    public NearbyAirports() {
    }

    /* For Parcelable */

    public NearbyAirports(Parcel in) {
        int len;

        // Builds non-null collections, so a null list or map that was written as a count of 0
        // reads back empty.
        len = in.readInt();
        airports = new ArrayList<Airport>(len);
        Airport airport;
        for (int i = 0; i < len; i++) {
            airport = in.readParcelable(Airport.class.getClassLoader());
            airports.add(airport);
        }

        len = in.readInt();
        cityCodes = new HashMap<String, CityCode>(len);
        String cityCode;
        CityCode cityCodeObj;
        for (int i = 0; i < len; i++) {
            cityCode = in.readString();
            cityCodeObj = in.readParcelable(CityCode.class.getClassLoader());
            cityCodes.put(cityCode, cityCodeObj);
        }
    }

    public List<Airport> getAirports() {
        return airports;
    }

    public Map<String, CityCode> getCityCodes() {
        return cityCodes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        final int airportsSize = airports == null ? 0 : airports.size();
        out.writeInt(airportsSize);
        // Airports are written by index without keys, so the read side rebuilds the list in the
        // same order.
        for (int i = 0; i < airportsSize; i++) {
            out.writeParcelable(airports.get(i), flags);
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

    public static final Parcelable.Creator<NearbyAirports> CREATOR = new NearbyAirportsCreator();
}
