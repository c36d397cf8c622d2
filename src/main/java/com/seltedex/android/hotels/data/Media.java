/*
 * Carries five image strings that Gson reads from the JSON keys named in the annotations, and
 * moves them between Android components as a Parcelable. The Parcel constructor reads the strings
 * in exactly the order writeToParcel writes them, and CREATOR rebuilds instances through that
 * constructor. Reordering one side without the other would swap fields.
 */
package com.seltedex.android.hotels.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Media implements Parcelable {
	@SerializedName("destination_thumbnail_image")
	public String destinationThumbnailImage;
	@SerializedName("destination_header_image_v2")
	public String destinationHeaderImageV2;
	@SerializedName("deals_image")
	public String dealsImage;
	@SerializedName("header_image")
	public String headerImage;
	@SerializedName("destination_header_image")
	public String destinationHeaderImage;

	public Media(Parcel data) {
		this.destinationThumbnailImage = data.readString();
		this.destinationHeaderImageV2 = data.readString();
		this.dealsImage = data.readString();
		this.headerImage = data.readString();
		this.destinationHeaderImage = data.readString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.destinationThumbnailImage);
		dest.writeString(this.destinationHeaderImageV2);
		dest.writeString(this.dealsImage);
		dest.writeString(this.headerImage);
		dest.writeString(this.destinationHeaderImage);
	}

	/**
	 * Required by the Parcelable contract; Android reads this static field to rebuild Media
	 * objects and arrays from a Parcel.
	 */
	public static final Creator<Media> CREATOR = new Creator<Media>() {
		@Override
		public Media createFromParcel(Parcel source) {
			return new Media(source);
		}

		@Override
		public Media[] newArray(int size) {
			return new Media[size];
		}
	};
}
