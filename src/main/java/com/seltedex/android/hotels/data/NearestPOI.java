/*
 * Pairs a point of interest's name with its distance, which Gson can read from JSON and Android
 * can pass as a Parcelable, and renders a short distance phrase in toString. The parcel layout is
 * a double followed by a string. The Parcel constructor reads them in that order because Java
 * evaluates arguments from left to right.
 */
package com.seltedex.android.hotels.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import app.util.AppDateFormats;

public final class NearestPOI implements Parcelable {
	public static final CREATOR CREATOR = new CREATOR();

	/**
	 * The distance to the nearest POI, in meters.
	 */
	@SerializedName("distance")
	public final double distance;

	/**
	 * The nearest POI's name.
	 */
	@SerializedName("name")
	public final String name;

	public NearestPOI(double distance, String name) {
		super();
		this.distance = distance;
		this.name = name;
	}

	public NearestPOI(Parcel parcel) {
		this(parcel.readDouble(), parcel.readString());
	}

	public final double getDistance() {
		return this.distance;
	}

	public final String getName() {
		return this.name;
	}

	@Override
	public String toString() {
		// meters to miles
		Object formattedDistance = AppDateFormats.formatRoundedWithUnit("mi", Double.valueOf(distance / 1609));
		return (formattedDistance instanceof String ? (String) formattedDistance : null) + " from "
				+ name;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		if (dest != null) {
			dest.writeDouble(this.distance);
		}

		if (dest != null) {
			dest.writeString(this.name);
		}

	}
	
	
	
	public static final class CREATOR  implements android.os.Parcelable.Creator<NearestPOI> {
		public CREATOR() {
			
		}

		public NearestPOI createFromParcel(Parcel parcel) {
			return new NearestPOI(parcel);
		}

		public NearestPOI[] newArray(int size) {
			return new NearestPOI[size];
		}
	}
}
