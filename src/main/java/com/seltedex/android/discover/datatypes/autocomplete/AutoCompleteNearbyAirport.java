/*
 * Extends Airport with extra autocomplete fields from JSON and carries them across Parcels. On
 * both the write and the read side, the parent's parcel data comes first, followed by identifier,
 * cityId and mode in that order.
 */
package com.seltedex.android.discover.datatypes.autocomplete;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.flights.data.models.Airport;

import com.google.gson.annotations.SerializedName;
import app.discover.autocomplete.NearbyAirportCreator;

public class AutoCompleteNearbyAirport extends Airport implements Parcelable {

    @SerializedName("iden")
    public String identifier;

    @SerializedName("city_id")
    public String cityId;

    @SerializedName("timezone")
    public Double timezone;

    @SerializedName("mode")
    public String mode;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields are written first so that the Parcel constructor's super(in) call consumes
        // them before the fields below.
        super.writeToParcel(dest, flags);
        dest.writeString(identifier);
        dest.writeString(cityId);
        dest.writeString(mode);
    }

    public static final Creator<AutoCompleteNearbyAirport> CREATOR =
            new NearbyAirportCreator();

    public AutoCompleteNearbyAirport(String iden, String name, String cc, String state,
                                     String timezone, String city, Double lat, Double lng) {
        super(iden, name, cc, state, timezone, city, lat, lng);
    }

    public AutoCompleteNearbyAirport(String iden, String name, String cc, String state,
                                     String city, Double lat, Double lng) {
        // Same as the eight-argument constructor, but passes null in the parent's timezone slot.
        super(iden, name, cc, state, null, city, lat, lng);
    }

    public AutoCompleteNearbyAirport(Parcel in) {
        super(in);
        identifier = in.readString();
        cityId = in.readString();
        mode = in.readString();
    }

    /**
     * Builds the instance from an existing Airport's getters through the parent's nine-argument
     * constructor, so identifier, cityId and mode of this class stay null.
     */
    public AutoCompleteNearbyAirport(Airport airport) {
        super(airport.getCityId(),
                airport.getName(),
                airport.getCountryCode(),
                airport.getStateCode(),
                airport.getTzName(),
                airport.getCity(),
                airport.getLatitude(),
                airport.getLongitude(),
                airport.getId());
    }
}
