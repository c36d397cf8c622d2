/*
 * Adds city-code autocomplete data on top of CityCode and exposes it through the AutoCompleteItem
 * accessors: a distance map, ids, coordinates, a string array and a normalized string. The class
 * also parcels this data. writeToParcel and the Parcel constructor both handle the parent's fields
 * first and then the same fields in the same order, so a change to one must be mirrored in the
 * other.
 */
package com.seltedex.android.discover.datatypes.autocomplete;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.discover.datatypes.CityCode;
import com.seltedex.android.discover.datatypes.DestinationType;

import com.google.gson.annotations.SerializedName;
import app.discover.autocomplete.AutoCompleteCityCodeCreator;
import app.discover.autocomplete2.AutoCompleteItem;

import java.util.HashMap;
import java.util.Map;

public class AutoCompleteCityCode extends CityCode implements Parcelable, AutoCompleteItem {

    @SerializedName("normalized")
    public String normalized;

    @SerializedName("distances")
    public Map<String, Integer> distances;

    @SerializedName("id")
    public String cityCodeId;

    @SerializedName("city_id")
    public String cityId;

    @SerializedName("lon")
    public Double lon;

    @SerializedName("lat")
    public Double lat;

    @SerializedName("amtraks")
    public String[] amtraks;

    @Override
    public String getId() {
        return cityCodeId;
    }

    @Override
    public Double getLatitude() {
        return lat;
    }

    @Override
    public Double getLongitude() {
        return lon;
    }

    @Override
    public DestinationType getDestinationType() {
        // Always reports the city-code destination type, whatever the field values are.
        return DestinationType.CITY_CODE;
    }

    public String getCityId2() {
        return cityId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The distance map is written as a count then key and int pairs; a null map is sent as
        // zero and read back as an empty map.
        int numDistances = (distances == null) ? 0 : distances.size();
        dest.writeInt(numDistances);
        if (numDistances > 0) {
            for (Map.Entry<String, Integer> entry : distances.entrySet()) {
                dest.writeString(entry.getKey());
                // Each value is unboxed here, so every distance in the map must be non-null.
                dest.writeInt(entry.getValue());
            }
        }
        dest.writeString(cityId);
        // writeValue keeps the boxed coordinates, so a null latitude or longitude comes back as
        // null rather than zero.
        dest.writeValue(lon);
        dest.writeValue(lat);
        dest.writeStringArray(amtraks);
        dest.writeString(normalized);
        dest.writeString(cityCodeId);
    }

    public static final Parcelable.Creator<AutoCompleteCityCode> CREATOR =
            new AutoCompleteCityCodeCreator();

    /**
     * Reads fields in the order writeToParcel wrote them; cityCodeId, though declared third, is
     * read last to match.
     */
    public AutoCompleteCityCode(Parcel in) {
        super(in);
        int numDistances = in.readInt();
        distances = new HashMap<String, Integer>(numDistances);
        for (int i = 0; i < numDistances; i++) {
            String key = in.readString();
            int value = in.readInt();
            distances.put(key, value);
        }
        cityId = in.readString();
        lon = (Double) in.readValue(Double.class.getClassLoader());
        lat = (Double) in.readValue(Double.class.getClassLoader());
        amtraks = in.createStringArray();
        normalized = in.readString();
        cityCodeId = in.readString();
    }
}
