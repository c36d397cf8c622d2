/*
 * Holds a city's identifiers, names and media as parsed by Gson from JSON keys, and moves them
 * across a Parcel. The Parcel constructor and writeToParcel must handle the eleven fields in the
 * same order, with media as a nested Parcelable and the rest as strings.
 */
package com.seltedex.android.hotels.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class City implements Parcelable {
    public static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>() {
        @Override
        public City createFromParcel(Parcel source) {
            return new City(source);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    /**
     * Reads the fields in the same order writeToParcel writes them; media is read with Media's
     * class loader, since a nested Parcelable needs one to find its CREATOR.
     */
    public City(Parcel source) {
        this.shortName = source.readString();
        this.cityId = source.readString();
        this.countryCode = source.readString();
        this.cityName = source.readString();
        this.stateCode = source.readString();
        this.id = source.readString();
        this.urlName = source.readString();
        this.displayName = source.readString();
        this.name = source.readString();
        this.media = source.readParcelable(Media.class.getClassLoader());
        this.intentMediaId = source.readString();
    }

    /**
     * Field names map to snake_case JSON keys through SerializedName; Gson leaves any key the JSON
     * lacks as null.
     */
    @SerializedName("short_name") public String shortName;
    @SerializedName("city_id") public String cityId;
    @SerializedName("country_code") public String countryCode;
    @SerializedName("city_name") public String cityName;
    @SerializedName("state_code") public String stateCode;
    @SerializedName("id") public String id;
    @SerializedName("url_name") public String urlName;
    @SerializedName("display_name") public String displayName;
    @SerializedName("name") public String name;
    @SerializedName("media") public Media media;
    @SerializedName("intent_media_id") public String intentMediaId;

    public String getCityId() {
        return cityId;
    }
    public String getCityName() {
        return cityName;
    }
    public String getCountryCode() {
        return countryCode;
    }
    public String getDisplayName() {
        return displayName;
    }
    public String getId() {
        return id;
    }
    public String getIntentMediaId() {
        return intentMediaId;
    }
    public Media getMedia() {
        return media;
    }
    public String getName() {
        return name;
    }
    public String getShortName() {
        return shortName;
    }
    public String getStateCode() {
        return stateCode;
    }
    public String getUrlName() {
        return urlName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field must be added at the same position here and in the Parcel constructor, or every
     * later value is read into the wrong field; flags are passed on to media unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shortName);
        dest.writeString(cityId);
        dest.writeString(countryCode);
        dest.writeString(cityName);        
        dest.writeString(stateCode);
        dest.writeString(id);
        dest.writeString(urlName);
        dest.writeString(displayName);
        dest.writeString(name);
        dest.writeParcelable(media, flags);
        dest.writeString(intentMediaId);
    }
}
