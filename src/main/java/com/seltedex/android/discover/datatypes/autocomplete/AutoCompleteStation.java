/*
 * Models a station result as an Airport subclass whose own JSON fields replace what the parent
 * reports for city, latitude and longitude. It parcels those extra fields after the parent's data,
 * and the Parcel constructor reads them back field for field in the same order.
 */
package com.seltedex.android.discover.datatypes.autocomplete;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.flights.data.models.Airport;

import com.google.gson.annotations.SerializedName;
import app.discover.autocomplete.AutoCompleteStationCreator;

public class AutoCompleteStation extends Airport implements Parcelable {

    @SerializedName("lon")
    public Double longitude2;

    @SerializedName("lat")
    public Double latitude2;

    @SerializedName("display_name")
    public String displayName;

    @SerializedName("marketed_city_id")
    public String marketedCityId;

    @SerializedName("city_name")
    public String cityName;

    @SerializedName("mode")
    public String mode;

    @SerializedName("local_city_id")
    public String localCityId;

    @SerializedName("normalized")
    public String normalized;

    @Override
    public String getCity() {
        // Falls back to the parent's city only when no city name was supplied.
        return cityName == null ? super.getCity() : cityName;
    }

    public String getName2() {
        return displayName;
    }

    @Override
    public Double getLatitude() {
        // Returns this class's own value from the lat key, so the result depends only on latitude2
        // and is null when that key was absent.
        return latitude2;
    }

    @Override
    public Double getLongitude() {
        return longitude2;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(displayName);
        dest.writeString(marketedCityId);
        dest.writeString(cityName);
        dest.writeString(mode);
        dest.writeString(localCityId);
        // Coordinates go through writeValue so that null stays distinct from zero after reading
        // back.
        dest.writeValue(longitude2);
        dest.writeValue(latitude2);
        dest.writeString(normalized);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AutoCompleteStation> CREATOR = new AutoCompleteStationCreator();

    public String getMarketedCityId() {
        return marketedCityId;
    }

    /**
     * Must read exactly what writeToParcel wrote, in order: parent data, five strings, two boxed
     * doubles, then normalized.
     */
    public AutoCompleteStation(Parcel in) {
        super(in);
        displayName = in.readString();
        marketedCityId = in.readString();
        cityName = in.readString();
        mode = in.readString();
        localCityId = in.readString();
        longitude2 = (Double) in.readValue(Double.class.getClassLoader());
        latitude2 = (Double) in.readValue(Double.class.getClassLoader());
        normalized = in.readString();
    }
}
