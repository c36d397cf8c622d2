/*
 * Holds five image reference strings that Gson fills from the annotated JSON keys and that travel
 * between Android components as a Parcelable.
 */
package com.seltedex.android.discover.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.discover.model.MediaCreator;

public class Media implements Parcelable {

    @SerializedName("background_image")
    public String backgroundImage;

    @SerializedName("image")
    public String image;

    @SerializedName("text_image")
    public String textImage;

    @SerializedName("thumbnail_image_2x")
    public String thumbnailImage2x;

    @SerializedName("thumbnail_image")
    public String thumbnailImage;

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getImage() {
        return image;
    }

    public String getThumbnailImage2x() {
        return thumbnailImage2x;
    }

    /**
     * Lets Gson and callers create an empty instance whose strings start as null.
     */
    public Media() {
    }

    /**
     * The read order must match writeToParcel.
     */
    public Media(Parcel parcel) {
        image = parcel.readString();
        thumbnailImage2x = parcel.readString();
        thumbnailImage = parcel.readString();
        backgroundImage = parcel.readString();
        textImage = parcel.readString();
    }

    /* For Parcelable */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeString accepts null, so any unset image string comes back as null from the Parcel
        // constructor.
        out.writeString(image);
        out.writeString(thumbnailImage2x);
        out.writeString(thumbnailImage);
        out.writeString(backgroundImage);
        out.writeString(textImage);
    }

    public static final Parcelable.Creator<Media> CREATOR = new MediaCreator();
}
