/*
 * Keeps only latitude and longitude. They come from a Location fix, are written by Gson under
 * those two names, or are read from a Parcel. Ordering, equality and hashing all rest on the two
 * doubles together, so two fixes at the same position are equal whatever else about them differed.
 */
package com.seltedex.android.discover.datatypes;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import app.discover.model.ClientLocationCreator;
import com.google.gson.annotations.SerializedName;

/**
 * The device's position from a location fix; sent as JSON in the "location" query value of the
 * nearby airports request and passed between screens as a Parcelable.
 */
public class ClientLocation implements Parcelable, Comparable<ClientLocation> {
   @SerializedName(value="latitude")
   public double latitude;

   @SerializedName(value="longitude")
   public double longitude;

   /**
    * Accuracy, time, altitude and the other Location values are dropped.
    */
   public ClientLocation(Location location) {
      latitude = location.getLatitude();
      longitude = location.getLongitude();
   }

   // Parcelable implementation
   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // Latitude first, then longitude; the Parcel constructor reads them back in this order.
      dest.writeDouble(latitude);
      dest.writeDouble(longitude);
   }

   public static final Creator<ClientLocation> CREATOR = new ClientLocationCreator();

   public ClientLocation(Parcel in) {
      latitude = in.readDouble();
      longitude = in.readDouble();
   }

   // Ordered by latitude, then longitude; equal positions let a FilteredValue drop a repeated fix.
   @Override
   public int compareTo(ClientLocation other) {
      // Double.compare is used rather than <, so NaN equals NaN and -0.0 sorts before 0.0, which
      // keeps the order total.
      int byLatitude = Double.compare(latitude, other.latitude);
      return byLatitude != 0 ? byLatitude : Double.compare(longitude, other.longitude);
   }

   @Override
   public boolean equals(Object obj) {
      return obj instanceof ClientLocation && compareTo((ClientLocation) obj) == 0;
   }

   @Override
   public int hashCode() {
      // Double.hashCode agrees with Double.compare on equality, so equal positions always hash
      // alike.
      return Double.valueOf(latitude).hashCode() * 31 + Double.valueOf(longitude).hashCode();
   }
}
