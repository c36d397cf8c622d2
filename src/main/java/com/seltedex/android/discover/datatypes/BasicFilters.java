/*
 * Holds the trip-date filter: optional start and end dates, a nights range and a flexible flag. It
 * can be copied deeply and sent through a Parcel, and equality compares all five fields.
 */
package com.seltedex.android.discover.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import app.discover.model.BasicFiltersCreator;

import java.util.Calendar;

public class BasicFilters implements Parcelable {

   public BasicFilters() {

   }

   public Calendar startDate;
   public Calendar endDate;
   public int minNights;
   public int maxNights;
   public boolean flexible = false;


   @Override
   public boolean equals(Object obj) {
      // Dates are compared null-safely. They match when both references are the same (including
      // both null) or when Calendar.equals holds.
      return (obj instanceof BasicFilters)
          && this.minNights == ((BasicFilters)obj).minNights
          && this.maxNights == ((BasicFilters)obj).maxNights
          && this.flexible == ((BasicFilters)obj).flexible
          && (this.startDate == ((BasicFilters)obj).startDate
          || (this.startDate != null && this.startDate.equals(((BasicFilters)obj).startDate)))
          && (this.endDate == ((BasicFilters)obj).endDate
          || (this.endDate != null && this.endDate.equals(((BasicFilters)obj).endDate)));
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // The write order is minNights, maxNights, the flexible byte, startDate, endDate. The Parcel
      // constructor must read in exactly this order.
      dest.writeInt(minNights);
      dest.writeInt(maxNights);
      dest.writeByte((byte) (flexible ? 1 : 0));
      dest.writeSerializable(startDate);
      dest.writeSerializable(endDate);
   }

   public static final Creator<BasicFilters> CREATOR = new BasicFiltersCreator();

   /**
    * Clones the Calendars so that changing a copy's dates leaves the source filter untouched.
    */
   public BasicFilters(BasicFilters other) {
      minNights = other.minNights;
      maxNights = other.maxNights;
      startDate = other.startDate != null ? (Calendar)other.startDate.clone() : null;
      endDate = other.endDate != null ? (Calendar)other.endDate.clone() : null;
      flexible = other.flexible;
   }

   public BasicFilters(Parcel in) {
      minNights = in.readInt();
      maxNights = in.readInt();
      // Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel writes.
      flexible = in.readByte() != 0;
      startDate = (Calendar)in.readSerializable();
      endDate = (Calendar)in.readSerializable();
   }

}
