/*
 * Keeps destinations priced at or below maxPrice, and can be sent through a Parcel or copied with
 * clone.
 */
package com.seltedex.android.discover.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import app.discover.model.DestinationPriceFilterCreator;
import app.util.ItemPredicate;

public class DestinationPriceFilter implements ItemPredicate<Destination>, Parcelable {

   /**
    * Stays 0.0 with the no-arg constructor, which passes only destinations priced at 0 or below.
    */
   public double maxPrice;

   public DestinationPriceFilter() {
   }

   public DestinationPriceFilter(double price) {
      this.maxPrice = price;
   }

   @Override
   public boolean passes(Destination destination) {
      // The Double price is unboxed, so the destination must have a price. Example: with maxPrice
      // 100, 100.0 passes and 100.01 fails.
      return destination.getPrice() <= maxPrice;
   }

   @Override
   public boolean equals(Object obj) {
      // Uses exact double equality on maxPrice.
      return obj instanceof DestinationPriceFilter &&
          (((DestinationPriceFilter) obj).getMaxPrice() == this.getMaxPrice());
   }

   public double getMaxPrice() {
      return maxPrice;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int i) {
      // maxPrice is the only field, so the Parcel constructor reads a single double.
      parcel.writeDouble(maxPrice);
   }

   public static final Creator<DestinationPriceFilter> CREATOR = new DestinationPriceFilterCreator();

   public DestinationPriceFilter(Parcel parcel) {
      maxPrice = parcel.readDouble();
   }

   public void setMaxPrice(double maxPrice) {
      this.maxPrice = maxPrice;
   }

   @Override
   public DestinationPriceFilter clone() {
      return new DestinationPriceFilter(maxPrice);
   }
}
