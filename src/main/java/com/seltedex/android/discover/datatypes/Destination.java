/*
 * Models a destination decoded from JSON, with its ids, media, themes, airports and type, plus a
 * price set later. It can be sent through a Parcel, and PriceComparator sorts destinations by
 * price.
 */
package com.seltedex.android.discover.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import app.discover.model.DestinationCreator;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;
import java.util.List;

public class Destination
    implements Parcelable {

   @SerializedName(value="id")
   public String id;

   @SerializedName(value="hotel_city_id")
   public String hotelCityId;

   @SerializedName(value="media")
   public Media media;

   @SerializedName(value="themes")
   public List<String> themes;

   @SerializedName(value="airport_ids")
   public List<String> airportIds;

   @SerializedName(value="city_code")
   public String cityCode;

   @SerializedName(value="name")
   public String name;

   /**
    * Has no SerializedName, so Gson maps it by the field name "price". It is also set through
    * setPrice.
    */
   public Double price;

   /**
    * Returns DESTINATION when type is null, e.g. when JSON set it to null or the constructor was
    * given null.
    */
   public DestinationType getType() {
      return this.type == null ? DestinationType.DESTINATION : this.type;
   }

   public DestinationType type = DestinationType.DESTINATION;

   public Destination(String id, List<String> airportIds, String cityCode,
                      String name, DestinationType type) {
      this.id = id;
      this.airportIds = airportIds;
      this.cityCode = cityCode;
      this.name = name;
      this.type = type;
   }

   @Override
   public boolean equals(Object obj) {
      // && binds tighter than ||, so this is true when obj's id equals this id, or when the names
      // match and both ids are the same reference. Example: ids "a" and "a" with different names
      // are equal. obj's id must be non-null whenever the first branch fails.
      return obj instanceof Destination
          && (((Destination) obj).getName().equals(this.getName())
          && ((Destination) obj).getId() == this.getId()
          || ((Destination) obj).getId().equals(this.getId()));
   }

   public String getId() {
      return id;
   }

   public String getName() {
      return name;
   }

   public List<String> getAirportIds() {
      return airportIds;
   }

   public String getCityCode() {
      return cityCode;
   }

   public String getHotelCityId() {
      return hotelCityId;
   }

   public Double getPrice() {
      return price;
   }

   public void setPrice(Double price) {
      this.price = price;
   }

   public Media getMedia() {
      return media;
   }

   // Parcelable implementation
   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // writeValue keeps a null price, and the constructor reads it back with readValue. The field
      // order must match the constructor's reads.
      dest.writeString(id);
      dest.writeString(hotelCityId);
      dest.writeParcelable(media, flags);
      dest.writeStringList(themes);
      dest.writeStringList(airportIds);
      dest.writeString(cityCode);
      dest.writeString(name);
      dest.writeSerializable(type);
      dest.writeValue(price);
   }

   public static final Creator<Destination> CREATOR = new DestinationCreator();

   public Destination(Parcel in) {
      id = in.readString();
      hotelCityId = in.readString();
      // Media's class loader is needed to rebuild the nested Parcelable.
      media = in.readParcelable(Media.class.getClassLoader());
      themes = in.createStringArrayList();
      airportIds = in.createStringArrayList();
      cityCode = in.readString();
      name = in.readString();
      type = (DestinationType) in.readSerializable();
      price = (Double) in.readValue(Double.class.getClassLoader());
   }

   /**
    * Compares Destinations by prices, where null prices are considered minimum.
    */
   public static class PriceComparator implements Comparator<Destination> {

      /**
       * Example: prices null, 50.0 and 20.0 sort as null, 20.0, 50.0.
       */
      @Override
      public int compare(Destination destination, Destination destination2) {
         Double destination1Price = destination.getPrice();
         Double destination2Price = destination2.getPrice();
         if (destination1Price == null && destination2Price == null) {
            return 0;
         } else if (destination1Price == null) {
            // 1 is null, 2 is not
            return -1;
         } else if (destination2Price == null) {
            // 2 is null, 1 is not
            return 1;
         } else {
            return Double.compare(destination1Price, destination2Price);
         }
      }
   }
}
