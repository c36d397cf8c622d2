/*
 * Holds a city's display fields plus two mutable flags that mark it as an origin and/or a
 * destination. The main constructor normalizes the image URL, while the Parcel constructor
 * restores the stored value as it is. Parcelling writes five strings in a fixed order, then packs
 * the two flags into a Bundle under named keys that the reader looks up again.
 */
package com.seltedex.android.flights.data.models;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.cache.itineraries.CityCreator;

import com.google.common.base.Strings;

public class City implements Parcelable {

    /**
     * Factory for creating City objects from a Parcel.
     */
    public static final Parcelable.Creator<City> CREATOR = new CityCreator();

    public final String cityId;
    public final String name;
    public final String region;
    public final String countryName;
    public final String imageUrl;
    public boolean isOriginCity;
    public boolean isDestinationCity;

    public City(String cityId, String name, String region, String countryName,
                String imageUrl, boolean isOriginCity, boolean isDestinationCity) {
        this.cityId = cityId;
        this.name = name;
        this.region = region;
        this.countryName = countryName;
        // Protocol-relative image URLs get an https scheme.
        this.imageUrl = Strings.isNullOrEmpty(imageUrl)
            || imageUrl.startsWith("http") ? imageUrl : "https:" + imageUrl;
        this.isOriginCity = isOriginCity;
        this.isDestinationCity = isDestinationCity;
    }

    /**
     * Restores a city from a Parcel.
     *
     * @param in a Parcel
     */
    public City(Parcel in) {
        this.cityId = in.readString();
        this.name = in.readString();
        this.region = in.readString();
        this.countryName = in.readString();
        this.imageUrl = in.readString();
        // The flags travel in a Bundle keyed by name, so the key strings here and in writeToParcel
        // must match; getBoolean returns false for a missing key.
        Bundle b = in.readBundle(City.class.getClassLoader());
        this.isOriginCity = b.getBoolean("isOriginCity");
        this.isDestinationCity = b.getBoolean("isDestinationCity");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.cityId);
        out.writeString(this.name);
        out.writeString(this.region);
        out.writeString(this.countryName);
        out.writeString(this.imageUrl);
        // These key names are the contract with the Parcel constructor, so renaming one on only
        // one side would silently read false.
        Bundle details = new Bundle();
        details.putBoolean("isOriginCity", isOriginCity);
        details.putBoolean("isDestinationCity", isDestinationCity);
        out.writeBundle(details);
    }

    public String getCityId() {
        return this.cityId;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getName() {
        return this.name;
    }

    public String getCountryName() {
        return this.countryName;
    }
}
