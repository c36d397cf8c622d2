/*
 * Two mutable public strings with getters, written to a Parcel as code then name. The Parcel
 * constructor must read them in that same order. A null in either field survives the round trip as
 * null.
 */
package com.seltedex.android.discover.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import app.discover.model.SimplifiedDestinationCreator;

/**
 * A place reduced to its code (an airport or city code) and its display name, as the fare
 * calendar and the price graph show it.
 */
public class SimplifiedDestination implements Parcelable {
   public String code;
   public String name;

   public SimplifiedDestination(String code, String name) {
      this.code = code;
      this.name = name;
   }

   public String getCode() {
      return code;
   }

   public String getName() {
      return name;
   }

   // Parcelable implementation
   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(code);
      dest.writeString(name);
   }

   public static final Creator<SimplifiedDestination> CREATOR = new SimplifiedDestinationCreator();

   /**
    * Reads the two strings in writeToParcel's order; swapping the reads would turn a code into a
    * name.
    */
   public SimplifiedDestination(Parcel in) {
      code = in.readString();
      name = in.readString();
   }
}
