package com.seltedex.android.hotels.data;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Parcelable saved-hotel record. The read order in the Parcel constructor must match the write
 * order in writeToParcel exactly.
 */
public final class SavedHotel implements Parcelable {
    /**
     * HYPHEN and COMMA_SPACE are per-instance constants that every constructor must set, because
     * they are final.
     */
    public final char HYPHEN;

    public final String COMMA_SPACE;

    public String favoriteId;

    public String tripId;

    public String hotelId;

    public String kind;

    public String hotelName;

    public String thumbnailUrl;

    public String cityName;

    public String countryCode;

    public String locationUrl;

    public double starRating;
    public double reviewsRating;

    public String poiDistanceText;

    /**
     * Gets the favorite ID
     *
     * @return the favorite ID
     */
    public final String getFavoriteId() {
        return this.favoriteId;
    }

    /**
     * Gets the hotel ID
     *
     * @return the hotel ID
     */
    public final String getHotelId() {
        return this.hotelId;
    }

    /**
     * Gets the Trip ID
     *
     * @return the trip ID
     */
    public final String getTripId() {
        return this.tripId;
    }

    /**
     * Gets the hotel name
     *
     * @return the hotel name
     */
    public final String getHotelName() {
        return this.hotelName;
    }

    /**
     * Gets the kind
     *
     * @return the kind
     */
    public final String getKind() {
        return this.kind;
    }

    /**
     * Gets the thumbnail URL
     *
     * @return an url that points to an image of this hotel
     */
    public final String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public final String getCityName() {
        return this.cityName;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    /**
     * Gets the city name and the formatted location url
     *
     * @return the city name and the formatted location url, separated by a comma
     */
    public final String getLocationName() {
        // A null cityName appends the text "null", and a null locationUrl appends "null" after the
        // comma.
        StringBuilder builder = (new StringBuilder()).append(this.cityName).append(COMMA_SPACE);
        String locationUrl = this.locationUrl;
        // Only the part of locationUrl after its first HYPHEN is appended.
        return builder.append(locationUrl != null ? StringsKt.substringAfter(locationUrl, HYPHEN, locationUrl) : null).toString();
    }

    /**
     * Gets the star rating
     *
     * @return the star rating
     */
    public final double getStarRating() {
        return this.starRating;
    }

    /**
     * Gets the reviews rating
     *
     * @return the reviews rating
     */
    public final double getReviewsRating() {
        return this.reviewsRating;
    }

    /**
     * Gets the point-of-interest distance text
     *
     * @return a string that describes the distance to the point of interest
     */
    public final String getPoiDistanceText() {
        return this.poiDistanceText;
    }

    public SavedHotel(String favoriteId, String tripId, String hotelId, String kind, String hotelName, String thumbnailUrl, String cityName, String countryCode, String locationUrl, double starRating, double reviewsRating, String poiDistanceText) {
        super();
        HYPHEN='-';
        COMMA_SPACE=", ";
        this.favoriteId = favoriteId;
        this.tripId = tripId;
        this.hotelId = hotelId;
        this.kind = kind;
        this.hotelName = hotelName;
        this.thumbnailUrl = thumbnailUrl;
        this.cityName = cityName;
        this.countryCode = countryCode;
        this.locationUrl = locationUrl;
        this.starRating = starRating;
        this.reviewsRating = reviewsRating;
        this.poiDistanceText = poiDistanceText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class Companion {
        public final Parcelable.Creator<SavedHotel> getCREATOR() {
            return CREATOR;
        }

        public Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Fields are read in the same order they are written: nine strings, two doubles, then
     * poiDistanceText.
     */
    public SavedHotel(Parcel in) {
        super();
        HYPHEN='-';
        COMMA_SPACE=", ";
        favoriteId = in.readString();
        tripId = in.readString();
        hotelId = in.readString();
        kind = in.readString();
        hotelName = in.readString();
        thumbnailUrl = in.readString();
        cityName = in.readString();
        countryCode = in.readString();
        locationUrl = in.readString();
        starRating = in.readDouble();
        reviewsRating = in.readDouble();
        poiDistanceText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(favoriteId);
        parcel.writeString(tripId);
        parcel.writeString(hotelId);
        parcel.writeString(kind);
        parcel.writeString(hotelName);
        parcel.writeString(thumbnailUrl);
        parcel.writeString(cityName);
        parcel.writeString(countryCode);
        parcel.writeString(locationUrl);
        parcel.writeDouble(starRating);
        parcel.writeDouble(reviewsRating);
        parcel.writeString(poiDistanceText);
    }

    public static final Companion Companion;

    /**
     * Android finds this static CREATOR by reflection to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<SavedHotel> CREATOR;

    static {
        Companion = new SavedHotel.Companion(null);

        CREATOR = new Parcelable.Creator<SavedHotel>() {
            @Override
            public SavedHotel createFromParcel(Parcel in) {
                return new SavedHotel(in);
            }


            @Override
            public SavedHotel[] newArray(int size) {
                return new SavedHotel[size];
            }
        };
    }
}
