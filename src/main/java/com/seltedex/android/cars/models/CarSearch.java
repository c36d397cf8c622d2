/*
 * Defines four parcelable car-search value types that share an empty abstract base: an airport
 * with a code, a name and a country code; a saved search whose dates are strings; an editable form
 * whose dates are Calendar objects; and a request that holds only strings. Data moves one way
 * through them: RecentSearch.toSearchForm parses the date strings into Calendars, and
 * SearchForm.toJson formats those Calendars back to strings, keeps only each airport's code,
 * builds a SearchRequest and has Gson turn it into a JSONObject. The @SerializedName keys give
 * every JSON form the same six snake_case field names.
 */
package com.seltedex.android.cars.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import app.util.date.DateUtils2;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state and declares no methods; it only gives the four nested value types a common
 * supertype.
 */
public abstract class CarSearch {

   public CarSearch() {
   }

   /**
    * Subclasses call this with a null marker through super(...); the marker is ignored and only
    * picks a separate constructor signature from the Kotlin runtime convention.
    */
   public CarSearch(DefaultConstructorMarker marker) {
      this();
   }

   /**
    * Value type for one airport; its three strings are fixed at construction and travel through
    * JSON as code, name and country_code.
    */
   public static final class BasicAirport extends CarSearch implements Parcelable {

      /**
       * Parcelable requires a static CREATOR; RecentSearch and SearchForm also call it directly to
       * read an airport written inline inside their own parcels.
       */
      public static final Parcelable.Creator CREATOR = new Creator();
      @SerializedName("code")
      public final String code;
      @SerializedName("name")
      public final String name;
      @SerializedName("country_code")
      public final String countryCode;

      /**
       * SearchForm.toJson uses this to reduce each airport to its code when building a
       * SearchRequest.
       */
      public final String getCode() {
         return this.code;
      }

      @Override
      public String toString() {
         // Returns only the name, so two airports with different codes but the same name print the
         // same.
         return this.name;
      }

      @Override
      public int describeContents() {
         return 0;
      }

      @Override
      public boolean equals(Object other) {
         // Equal when the other object is the same instance or a BasicAirport whose three fields
         // all match; Intrinsics.areEqual compares null-safely, so two null fields count as equal.
         if(this != other) {
            if(other instanceof BasicAirport) {
               BasicAirport airport = (BasicAirport)other;
               if(Intrinsics.areEqual(this.code, airport.code) && Intrinsics.areEqual(this.name, airport.name) && Intrinsics.areEqual(this.countryCode, airport.countryCode)) {
                  return true;
               }
            }

            return false;
         } else {
            return true;
         }
      }

      @Override
      public int hashCode() {
         // Uses the usual 31-multiplier combination, with a null field adding 0. Example: code
         // "A", name "B", country "C" gives 65*31 = 2015, plus 66 is 2081, times 31 is 64511, plus
         // 67 is 64578. It must stay consistent with equals.
         int result;
         if(this.code != null) {
            result = this.code.hashCode();
         } else {
            result = 0;
         }

         int scaled = result * 31;
         String value = this.name;
         int valueHash = 0;
         if(value != null) {
            valueHash = this.name.hashCode();
         }

         result = (scaled + valueHash) * 31;
         value = this.countryCode;
         valueHash = 0;
         if(value != null) {
            valueHash = this.countryCode.hashCode();
         }

         return result + valueHash;
      }

      @Override
      public void writeToParcel(Parcel parcel, int flags) {
         // The write order code, name, countryCode must match the read order in
         // Creator.createFromParcel and in the outer Creators that read airports inline.
         Intrinsics.checkParameterIsNotNull(parcel, "parcel");
         parcel.writeString(this.code);
         parcel.writeString(this.name);
         parcel.writeString(this.countryCode);
      }

      /**
       * Each argument is checked before assignment, so a null throws here and the object is never
       * built with a null field.
       */
      public BasicAirport(String code, String name, String countryCode) {
         super((DefaultConstructorMarker)null);
         Intrinsics.checkParameterIsNotNull(code, "code");
         Intrinsics.checkParameterIsNotNull(name, "name");
         Intrinsics.checkParameterIsNotNull(countryCode, "countryCode");
         this.code = code;
         this.name = name;
         this.countryCode = countryCode;
      }

      // Each argument whose bit is set in mask is replaced by its default value.
      public BasicAirport(String code, String name, String countryCode, int mask, DefaultConstructorMarker marker) {
         // Bit 1 defaults code, bit 2 name and bit 4 countryCode, each to "". For example, mask 5
         // keeps the given name and replaces code and countryCode.
         this((mask & 1) != 0 ? "" : code, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? "" : countryCode);
      }

      public BasicAirport() {
         // Mask 7 sets all three bits, so every field gets its "" default and the null arguments
         // are never used.
         this((String)null, (String)null, (String)null, 7, (DefaultConstructorMarker)null);
      }

      public static final class Creator implements Parcelable.Creator {
         @Override
         public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // The three reads take the strings in the order writeToParcel wrote them; if a read
            // yields null, the constructor's check rejects it.
            return new BasicAirport(in.readString(), in.readString(), in.readString());
         }

         @Override
         public final Object[] newArray(int size) {
            return new BasicAirport[size];
         }
      }
   }

   /**
    * Saved search with dates kept as strings; its fields are public and non-final, so they can be
    * replaced after construction, including with null.
    */
   public static final class RecentSearch extends CarSearch implements Parcelable {

      /**
       * Static, so Gson leaves it out of the JSON; Parcelable requires it to rebuild instances.
       */
      public static final Parcelable.Creator CREATOR = new Creator();
      @SerializedName("dropoff_date")
      public String dropoffDate;
      @SerializedName("dropoff_time")
      public String dropoffTime;
      @SerializedName("dropoff_airport")
      public CarSearch.BasicAirport dropoffAirport;
      @SerializedName("pickup_time")
      public String pickupTime;
      @SerializedName("pickup_airport")
      public CarSearch.BasicAirport pickupAirport;
      @SerializedName("pickup_date")
      public String pickupDate;

      @Override
      public String toString() {
         return "RecentSearch(dropoffDate=" + this.dropoffDate + ", dropoffTime=" + this.dropoffTime + ", dropoffAirport=" + this.dropoffAirport + ", pickupTime=" + this.pickupTime + ", pickupAirport=" + this.pickupAirport + ", pickupDate=" + this.pickupDate + ")";
      }

      @Override
      public int describeContents() {
         return 0;
      }

      @Override
      public boolean equals(Object other) {
         if(this != other) {
            if(other instanceof RecentSearch) {
               RecentSearch search = (RecentSearch)other;
               // Compares all six fields null-safely, and the airports are compared with
               // BasicAirport.equals.
               if(Intrinsics.areEqual(this.dropoffDate, search.dropoffDate) && Intrinsics.areEqual(this.dropoffTime, search.dropoffTime) && Intrinsics.areEqual(this.dropoffAirport, search.dropoffAirport) && Intrinsics.areEqual(this.pickupTime, search.pickupTime) && Intrinsics.areEqual(this.pickupAirport, search.pickupAirport) && Intrinsics.areEqual(this.pickupDate, search.pickupDate)) {
                  return true;
               }
            }

            return false;
         } else {
            return true;
         }
      }

      @Override
      public int hashCode() {
         // Folds all six fields in declaration order with the same 31-multiplier scheme as
         // BasicAirport, a null field adding 0; the airports add their own hashCode.
         int result;
         if(this.dropoffDate != null) {
            result = this.dropoffDate.hashCode();
         } else {
            result = 0;
         }

         result *= 31;
         String text = this.dropoffTime;
         int lastHash = 0;
         if(text != null) {
            result += this.dropoffTime.hashCode();
         } else {
            result += 0;
         }

         result *= 31;
         CarSearch.BasicAirport airport = this.dropoffAirport;
         if(airport != null) {
            result += this.dropoffAirport.hashCode();
         } else {
            result += 0;
         }

         result *= 31;
         text = this.pickupTime;
         if(text != null) {
            result += this.pickupTime.hashCode();
         } else {
            result += 0;
         }

         result *= 31;
         airport = this.pickupAirport;
         if(airport != null) {
            result += this.pickupAirport.hashCode();
         } else {
            result += 0;
         }

         result *= 31;
         text = this.pickupDate;
         if(text != null) {
            lastHash = this.pickupDate.hashCode();
         }

         return result + lastHash;
      }

      @Override
      public void writeToParcel(Parcel parcel, int flags) {
         Intrinsics.checkParameterIsNotNull(parcel, "parcel");
         // Fields go out in declaration order: two strings, an airport, a string, an airport and a
         // string. The Creator must read them back in exactly that sequence.
         parcel.writeString(this.dropoffDate);
         parcel.writeString(this.dropoffTime);
         // The airport's three strings are written straight into this parcel with no type header,
         // so the reader must call BasicAirport.CREATOR at the same point rather than a generic
         // Parcelable read.
         this.dropoffAirport.writeToParcel(parcel, 0);
         parcel.writeString(this.pickupTime);
         this.pickupAirport.writeToParcel(parcel, 0);
         parcel.writeString(this.pickupDate);
      }

      public final CarSearch.BasicAirport getDropoffAirport() {
         return this.dropoffAirport;
      }

      public final String getDropoffDate() {
         return this.dropoffDate;
      }

      public final String getDropoffTime() {
         return this.dropoffTime;
      }

      public final CarSearch.BasicAirport getPickupAirport() {
         return this.pickupAirport;
      }

      public final String getPickupDate() {
         return this.pickupDate;
      }

      public final String getPickupTime() {
         return this.pickupTime;
      }

      public final CarSearch.SearchForm toSearchForm() {
         // Parses both date strings into Calendars, leaving the parser's second argument at its
         // default, and passes the times and airport objects through unchanged, so the form and
         // this search share the same BasicAirport instances.
         return new SearchForm(DateUtils2.parseCalendar$default(this.dropoffDate, null, 1, (Object)null), this.dropoffTime, this.dropoffAirport, this.pickupTime, this.pickupAirport, DateUtils2.parseCalendar$default(this.pickupDate, null, 1, (Object)null));
      }

      /**
       * All six arguments must be non-null; the checks run before any field is assigned.
       */
      public RecentSearch(String dropoffDate, String dropoffTime, CarSearch.BasicAirport dropoffAirport, String pickupTime, CarSearch.BasicAirport pickupAirport, String pickupDate) {
         super((DefaultConstructorMarker)null);
         Intrinsics.checkParameterIsNotNull(dropoffDate, "dropoffDate");
         Intrinsics.checkParameterIsNotNull(dropoffTime, "dropoffTime");
         Intrinsics.checkParameterIsNotNull(dropoffAirport, "dropoffAirport");
         Intrinsics.checkParameterIsNotNull(pickupTime, "pickupTime");
         Intrinsics.checkParameterIsNotNull(pickupAirport, "pickupAirport");
         Intrinsics.checkParameterIsNotNull(pickupDate, "pickupDate");
         this.dropoffDate = dropoffDate;
         this.dropoffTime = dropoffTime;
         this.dropoffAirport = dropoffAirport;
         this.pickupTime = pickupTime;
         this.pickupAirport = pickupAirport;
         this.pickupDate = pickupDate;
      }

      // Each argument whose bit is set in mask is replaced by its default value.
      public RecentSearch(String dropoffDate, String dropoffTime, CarSearch.BasicAirport dropoffAirport, String pickupTime, CarSearch.BasicAirport pickupAirport, String pickupDate, int mask, DefaultConstructorMarker marker) {
         // Bits 1 and 32 default the dates to "", bits 2 and 8 default the times to "12:00PM", and
         // bits 4 and 16 give each airport a fresh all-"" BasicAirport. For example, mask 18
         // (2+16) replaces only the dropoff time and the pickup airport.
         this((mask & 1) != 0 ? "" : dropoffDate,
               (mask & 2) != 0 ? "12:00PM" : dropoffTime,
               (mask & 4) != 0 ? new BasicAirport((String)null, (String)null, (String)null, 7, (DefaultConstructorMarker)null) : dropoffAirport,
               (mask & 8) != 0 ? "12:00PM" : pickupTime,
               (mask & 16) != 0 ? new BasicAirport((String)null, (String)null, (String)null, 7, (DefaultConstructorMarker)null) : pickupAirport,
               (mask & 32) != 0 ? "" : pickupDate);
      }

      public RecentSearch() {
         // Mask 63 = 1+2+4+8+16+32 defaults all six fields, so the null arguments passed here are
         // all discarded.
         this((String)null, (String)null, (CarSearch.BasicAirport)null, (String)null, (CarSearch.BasicAirport)null, (String)null, 63, (DefaultConstructorMarker)null);
      }

      public static final class Creator implements Parcelable.Creator {
         @Override
         public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Reads match writeToParcel's order, with each airport decoded inline through
            // BasicAirport.CREATOR between the string reads.
            return new RecentSearch(in.readString(), in.readString(), (CarSearch.BasicAirport)CarSearch.BasicAirport.CREATOR.createFromParcel(in), in.readString(), (CarSearch.BasicAirport)CarSearch.BasicAirport.CREATOR.createFromParcel(in), in.readString());
         }

         @Override
         public final Object[] newArray(int size) {
            return new RecentSearch[size];
         }
      }
   }

   /**
    * Mutable search form: the dates are nullable Calendars, while the times and airports must be
    * non-null when set through the constructor or setters.
    */
   public static final class SearchForm extends CarSearch implements Parcelable {

      /**
       * Holds the fromJson and empty factories; the static methods further down forward to this
       * instance.
       */
      public static final CarSearch.SearchForm.Companion Companion = new Companion(null);
      /**
       * Unlike RecentSearch, both dates are Calendar objects and may be null.
       */
      @SerializedName("dropoff_date")
      public Calendar dropoffDate;
      @SerializedName("dropoff_time")
      public String dropoffTime;
      @SerializedName("dropoff_airport")
      public CarSearch.BasicAirport dropoffAirport;
      @SerializedName("pickup_time")
      public String pickupTime;
      @SerializedName("pickup_airport")
      public CarSearch.BasicAirport pickupAirport;
      @SerializedName("pickup_date")
      public Calendar pickupDate;
      public static final Parcelable.Creator CREATOR = new Creator();


      /**
       * No null check, so the date can be cleared; the time and airport setters reject null
       * instead.
       */
      public final void setDropoffDate(Calendar dropoffDate) {
         this.dropoffDate = dropoffDate;
      }

      public final void setDropoffTime(String dropoffTime) {
         // Throws on null, so dropoffTime stays non-null after a call through this setter.
         Intrinsics.checkParameterIsNotNull(dropoffTime, "<set-?>");
         this.dropoffTime = dropoffTime;
      }

      public final void setPickupTime(String pickupTime) {
         Intrinsics.checkParameterIsNotNull(pickupTime, "<set-?>");
         this.pickupTime = pickupTime;
      }

      @Override
      public String toString() {
         return "SearchForm(dropoffDate=" + this.dropoffDate + ", dropoffTime=" + this.dropoffTime + ", dropoffAirport=" + this.dropoffAirport + ", pickupTime=" + this.pickupTime + ", pickupAirport=" + this.pickupAirport + ", pickupDate=" + this.pickupDate + ")";
      }

      @Override
      public int describeContents() {
         return 0;
      }

      @Override
      public boolean equals(Object other) {
         if(this != other) {
            if(other instanceof SearchForm) {
               SearchForm form = (SearchForm)other;
               // Calendar fields compare with Calendar.equals, which also looks at each calendar's
               // settings and not only the instant it represents.
               if(Intrinsics.areEqual(this.dropoffDate, form.dropoffDate) && Intrinsics.areEqual(this.dropoffTime, form.dropoffTime) && Intrinsics.areEqual(this.dropoffAirport, form.dropoffAirport) && Intrinsics.areEqual(this.pickupTime, form.pickupTime) && Intrinsics.areEqual(this.pickupAirport, form.pickupAirport) && Intrinsics.areEqual(this.pickupDate, form.pickupDate)) {
                  return true;
               }
            }

            return false;
         } else {
            return true;
         }
      }

      @Override
      public int hashCode() {
         int result;
         // Same ordered 31-multiplier scheme as the other types, with the two Calendars
         // contributing their own hashCode or 0 when null.
         if(this.dropoffDate != null) {
            result = this.dropoffDate.hashCode();
         } else {
            result = 0;
         }

         result *= 31;
         String text = this.dropoffTime;
         int lastHash = 0;
         if(text != null) {
            result += this.dropoffTime.hashCode();
         } else {
            result += 0;
         }

         result *= 31;
         BasicAirport airport = this.dropoffAirport;
         if(airport != null) {
            result += this.dropoffAirport.hashCode();
         } else {
            result += 0;
         }

         result *= 31;
         text = this.pickupTime;
         if(text != null) {
            result += this.pickupTime.hashCode();
         } else {
            result += 0;
         }

         result *= 31;
         airport = this.pickupAirport;
         if(airport != null) {
            result += this.pickupAirport.hashCode();
         } else {
            result += 0;
         }

         result *= 31;
         Calendar date = this.pickupDate;
         if(date != null) {
            lastHash = this.pickupDate.hashCode();
         }

         return result + lastHash;
      }

      @Override
      public void writeToParcel(Parcel parcel, int flags) {
         Intrinsics.checkParameterIsNotNull(parcel, "parcel");
         // Each Calendar is written as a Serializable, which allows null, and the Creator reads it
         // back with readSerializable at the same position.
         parcel.writeSerializable(this.dropoffDate);
         parcel.writeString(this.dropoffTime);
         // The airports are written inline as in RecentSearch, so the Creator must read them with
         // BasicAirport.CREATOR in the same order.
         this.dropoffAirport.writeToParcel(parcel, 0);
         parcel.writeString(this.pickupTime);
         this.pickupAirport.writeToParcel(parcel, 0);
         parcel.writeSerializable(this.pickupDate);
      }

      public final BasicAirport getDropoffAirport() {
         return this.dropoffAirport;
      }

      public final Calendar getDropoffDate() {
         return this.dropoffDate;
      }

      public final String getDropoffTime() {
         return this.dropoffTime;
      }

      public final BasicAirport getPickupAirport() {
         return this.pickupAirport;
      }

      public final Calendar getPickupDate() {
         return this.pickupDate;
      }

      public final String getPickupTime() {
         return this.pickupTime;
      }

      public final JSONObject toJson() throws JSONException {
         // Formats both Calendars to strings and takes only the airport codes, then lets
         // SearchRequest serialize the six strings; the airport names and country codes are not
         // part of the output.
         return (new SearchRequest(DateUtils2.formatCalendar$default(this.dropoffDate, null, 1, (Object)null), this.dropoffTime, this.dropoffAirport.getCode(), this.pickupTime, this.pickupAirport.getCode(), DateUtils2.formatCalendar$default(this.pickupDate, null, 1, (Object)null))).toJson();
      }

      public final void setDropoffAirport(BasicAirport dropoffAirport) {
         Intrinsics.checkParameterIsNotNull(dropoffAirport, "<set-?>");
         this.dropoffAirport = dropoffAirport;
      }

      public final void setPickupAirport(BasicAirport pickupAirport) {
         Intrinsics.checkParameterIsNotNull(pickupAirport, "<set-?>");
         this.pickupAirport = pickupAirport;
      }

      public final void setPickupDate(Calendar pickupDate) {
         this.pickupDate = pickupDate;
      }

      public SearchForm(Calendar dropoffDate, String dropoffTime, BasicAirport dropoffAirport, String pickupTime, BasicAirport pickupAirport, Calendar pickupDate) {
         super((DefaultConstructorMarker)null);
         Intrinsics.checkParameterIsNotNull(dropoffTime, "dropoffTime");
         Intrinsics.checkParameterIsNotNull(dropoffAirport, "dropoffAirport");
         Intrinsics.checkParameterIsNotNull(pickupTime, "pickupTime");
         Intrinsics.checkParameterIsNotNull(pickupAirport, "pickupAirport");
         this.dropoffDate = dropoffDate;
         this.dropoffTime = dropoffTime;
         this.dropoffAirport = dropoffAirport;
         this.pickupTime = pickupTime;
         this.pickupAirport = pickupAirport;
         this.pickupDate = pickupDate;
      }

      // Each argument whose bit is set in mask is replaced by its default value.
      public SearchForm(Calendar dropoffDate, String dropoffTime, BasicAirport dropoffAirport, String pickupTime, BasicAirport pickupAirport, Calendar pickupDate, int mask, DefaultConstructorMarker marker) {
         // Unlike RecentSearch, the date bits 1 and 32 default to null rather than ""; the time
         // and airport defaults are the same.
         this((mask & 1) != 0 ? null : dropoffDate,
               (mask & 2) != 0 ? "12:00PM" : dropoffTime,
               (mask & 4) != 0 ? new BasicAirport((String)null, (String)null, (String)null, 7, (DefaultConstructorMarker)null) : dropoffAirport,
               (mask & 8) != 0 ? "12:00PM" : pickupTime,
               (mask & 16) != 0 ? new BasicAirport((String)null, (String)null, (String)null, 7, (DefaultConstructorMarker)null) : pickupAirport,
               (mask & 32) != 0 ? null : pickupDate);
      }

      public SearchForm() {
         // Mask 63 defaults all six fields: null dates, "12:00PM" times and empty airports.
         this((Calendar)null, (String)null, (BasicAirport)null, (String)null, (BasicAirport)null, (Calendar)null, 63, (DefaultConstructorMarker)null);
      }

      public static final class Creator implements Parcelable.Creator {
         @Override
         public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // The argument order mirrors writeToParcel: Calendar, string, airport, string,
            // airport, Calendar.
            return new SearchForm((Calendar)in.readSerializable(), in.readString(), (BasicAirport)BasicAirport.CREATOR.createFromParcel(in), in.readString(), (BasicAirport)BasicAirport.CREATOR.createFromParcel(in), (Calendar)in.readSerializable());
         }

         @Override
         public final Object[] newArray(int size) {
            return new SearchForm[size];
         }
      }

      /**
       * The companion's factories on the class itself, for callers that name them there.
       */
      public static SearchForm fromJson(JsonObject jsonObject) {
         return Companion.fromJson(jsonObject);
      }

      public static SearchForm empty() {
         return Companion.empty();
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
            this();
         }

         public final SearchForm fromJson(JsonObject jsonObject) {
            Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
            // Converts the Gson tree back to text and parses it into a SearchForm; keys missing
            // from the JSON keep the values set by the no-argument constructor, which Gson calls
            // when one exists.
            Object form = GsonInstrumentation.fromJson(new Gson(), jsonObject.toString(), SearchForm.class);
            // Throws if Gson returned null, so callers always receive a form.
            Intrinsics.checkExpressionValueIsNotNull(form, "Gson().fromJson(jsonObje\u2026h.SearchForm::class.java)");
            return (SearchForm)form;
         }

         public final SearchForm empty() {
            // Gives the same defaults as the no-argument constructor.
            return new SearchForm((Calendar)null, (String)null, (BasicAirport)null, (String)null, (BasicAirport)null, (Calendar)null, 63, (DefaultConstructorMarker)null);
         }
      }
   }

   /**
    * Immutable request with every value already a string, airports reduced to codes; this is what
    * SearchForm.toJson serializes.
    */
   public static final class SearchRequest extends CarSearch implements Parcelable {

      @SerializedName("dropoff_date")
      public final String dropoffDate;
      @SerializedName("dropoff_time")
      public final String dropoffTime;
      @SerializedName("dropoff_airport")
      public final String dropoffAirport;
      @SerializedName("pickup_time")
      public final String pickupTime;
      @SerializedName("pickup_airport")
      public final String pickupAirport;
      @SerializedName("pickup_date")
      public final String pickupDate;
      /**
       * Static, so Gson skips it and the JSON holds only the six instance fields.
       */
      public static final Parcelable.Creator CREATOR = new Creator();


      @Override
      public String toString() {
         return "SearchRequest(dropoffDate=" + this.dropoffDate + ", dropoffTime=" + this.dropoffTime + ", dropoffAirport=" + this.dropoffAirport + ", pickupTime=" + this.pickupTime + ", pickupAirport=" + this.pickupAirport + ", pickupDate=" + this.pickupDate + ")";
      }

      @Override
      public int describeContents() {
         return 0;
      }

      @Override
      public boolean equals(Object other) {
         if(this != other) {
            if(other instanceof SearchRequest) {
               SearchRequest request = (SearchRequest)other;
               if(Intrinsics.areEqual(this.dropoffDate, request.dropoffDate) && Intrinsics.areEqual(this.dropoffTime, request.dropoffTime) && Intrinsics.areEqual(this.dropoffAirport, request.dropoffAirport) && Intrinsics.areEqual(this.pickupTime, request.pickupTime) && Intrinsics.areEqual(this.pickupAirport, request.pickupAirport) && Intrinsics.areEqual(this.pickupDate, request.pickupDate)) {
                  return true;
               }
            }

            return false;
         } else {
            return true;
         }
      }

      @Override
      public int hashCode() {
         // Same ordered 31-multiplier hash over all six strings, a null adding 0.
         String value = this.dropoffDate;
         int lastHash = 0;
         int result;
         if(value != null) {
            result = this.dropoffDate.hashCode();
         } else {
            result = 0;
         }

         result *= 31;
         value = this.dropoffTime;
         if(value != null) {
            result += this.dropoffTime.hashCode();
         } else {
            result += 0;
         }

         result *= 31;
         value = this.dropoffAirport;
         if(value != null) {
            result += this.dropoffAirport.hashCode();
         } else {
            result += 0;
         }

         result *= 31;
         value = this.pickupTime;
         if(value != null) {
            result += this.pickupTime.hashCode();
         } else {
            result += 0;
         }

         result *= 31;
         value = this.pickupAirport;
         if(value != null) {
            result += this.pickupAirport.hashCode();
         } else {
            result += 0;
         }

         result *= 31;
         value = this.pickupDate;
         if(value != null) {
            lastHash = this.pickupDate.hashCode();
         }

         return result + lastHash;
      }

      @Override
      public void writeToParcel(Parcel parcel, int flags) {
         Intrinsics.checkParameterIsNotNull(parcel, "parcel");
         // Six plain strings in declaration order; the Creator reads them back in the same order.
         parcel.writeString(this.dropoffDate);
         parcel.writeString(this.dropoffTime);
         parcel.writeString(this.dropoffAirport);
         parcel.writeString(this.pickupTime);
         parcel.writeString(this.pickupAirport);
         parcel.writeString(this.pickupDate);
      }

      public final JSONObject toJson() throws JSONException {
         // Serializes this object to JSON text with its @SerializedName keys, then builds an
         // org.json JSONObject from that text; the signature lets a JSONException pass to the
         // caller.
         Gson gson = new Gson();
         String json = GsonInstrumentation.toJson(gson, this);
         return JSONObjectInstrumentation.init(json);
      }

      /**
       * All six strings must be non-null, so SearchForm.toJson depends on the date formatter and
       * the airport codes returning non-null values.
       */
      public SearchRequest(String dropoffDate, String dropoffTime, String dropoffAirport, String pickupTime, String pickupAirport, String pickupDate) {
         super((DefaultConstructorMarker)null);
         Intrinsics.checkParameterIsNotNull(dropoffDate, "dropoffDate");
         Intrinsics.checkParameterIsNotNull(dropoffTime, "dropoffTime");
         Intrinsics.checkParameterIsNotNull(dropoffAirport, "dropoffAirport");
         Intrinsics.checkParameterIsNotNull(pickupTime, "pickupTime");
         Intrinsics.checkParameterIsNotNull(pickupAirport, "pickupAirport");
         Intrinsics.checkParameterIsNotNull(pickupDate, "pickupDate");
         this.dropoffDate = dropoffDate;
         this.dropoffTime = dropoffTime;
         this.dropoffAirport = dropoffAirport;
         this.pickupTime = pickupTime;
         this.pickupAirport = pickupAirport;
         this.pickupDate = pickupDate;
      }

      public static final class Creator implements Parcelable.Creator {
         @Override
         public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // The six reads follow writeToParcel's order; a null string read here makes the
            // constructor's check throw.
            return new SearchRequest(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
         }

         @Override
         public final Object[] newArray(int size) {
            return new SearchRequest[size];
         }
      }
   }
}
