/*
 * Represents one past hotel search so it can be listed, stored and replayed: it is built from a
 * server search response (fromJSON), from a stored JSON tree (fromGson), from a Parcel, or
 * directly from values. Dates are kept as Date objects, but toJsonString and writeToParcel emit
 * them as mediumDate text and the string-date constructors parse them back the same way, so both
 * sides must use that one format. Shared data such as id, trip, sort, filter map and business flag
 * lives in RecentSearch and is passed to its constructor. getIntent turns the stored values into a
 * HotelSearch plus extras that reopen the search screen.
 */
package com.seltedex.android.hotels.data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.seltedex.android.Trip;
import com.seltedex.android.history.RecentSearch;
import com.seltedex.android.home.SearchHomeActivity;
import com.seltedex.android.hotels.data.sorts.HotelSort;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.service.TripsJobService;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import app.util.AppDateFormats;
import app.hybrid.HybridHotelHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HotelsRecentSearch extends RecentSearch implements Parcelable {

  /**
   * No code in this class assigns these two; only a Gson pass over this type could fill them, and
   * toJsonString serializes them along with everything else.
   */
  @SerializedName("search") public HotelSearch search;
  @SerializedName("state") public State state;

  @SerializedName("location") public String mLocation;
  @SerializedName("num_guests") public int mGuests;
  @SerializedName("num_rooms") public int mRooms;
  /**
   * Gson would write this Date in its own default form, which is why toJsonString replaces
   * check_in and check_out with mediumDate strings.
   */
  @SerializedName("check_in") public Date mCheckin;
  @SerializedName("check_out") public Date mCheckout;
  @SerializedName("lat") public double mLat;
  @SerializedName("lon") public double mLon;
  @SerializedName("num_fav_hotel") public int mFavoriteHotelNumber;

  /**
   * Leaves both dates null, so mCheckin and mCheckout must be set before calling isAtLeastADayAgo,
   * getIntent, toJsonString or writeToParcel, since each dereferences them.
   */
  public HotelsRecentSearch() {}

  // CTOR used for Gson
  public HotelsRecentSearch(String location, String checkin, String checkout, int guests,
      int rooms, double lat, double lon, boolean isBusiness) {
    // Fills what a stored JSON tree does not carry: empty id and token, zero last-modified time,
    // no trip, no favourites, ECSTASY sort and an empty filter map.
    this("", 0L, "", null, location, checkin, checkout, guests, rooms, lat, lon, 0,
        HotelSort.ECSTASY, new HashMap<String, ArrayList>(), isBusiness);
  }

  public HotelsRecentSearch(String id, long last_modified, String search_token, Trip trip,
      String location, String checkin, String checkout, int guests, int rooms,
      double lat, double lon, int favoriteHotelNumber, HotelSort sort,
      HashMap<String, ArrayList> filterValuesMap, boolean isForBusiness) {
    super(id, last_modified, search_token, trip, sort, filterValuesMap, isForBusiness);
    mLocation = location;
    mRooms = rooms;
    // Guarantees at least one guest per room: guests 1 with rooms 2 stores 2 guests, while guests
    // 3 with rooms 2 keeps 3.
    mGuests = guests >= rooms ? guests : rooms;
    mLat = lat;
    mLon = lon;
    mFavoriteHotelNumber = favoriteHotelNumber;
    // Both dates must be mediumDate text; a ParseException is rethrown as
    // IllegalArgumentException, so callers see only the unchecked type.
    try {
      mCheckin = AppDateFormats.mediumDate.parse(checkin);
      mCheckout = AppDateFormats.mediumDate.parse(checkout);
    } catch (ParseException e) {
      throw new IllegalArgumentException("Invalid date paramter");
    }
  }

  /**
   * deserializes a json object to a hotels recent search object
   *
   * @param obj   the serialized json
   *
   */
  public static HotelsRecentSearch fromGson(JsonObject obj) {
    // Reads the same keys toJsonString writes; an absent key makes get() return null, and the
    // resulting NullPointerException is caught below so the method returns null instead of
    // throwing.
    try {
      String location = obj.get("location").getAsString();
      String checkin = obj.get("check_in").getAsString();
      String checkout = obj.get("check_out").getAsString();
      int guests = obj.get("num_guests").getAsInt();
      int rooms = obj.get("num_rooms").getAsInt();
      double lat = obj.get("lat").getAsDouble();
      double lon = obj.get("lon").getAsDouble();
      // A stored search without the business key is treated as a business search.
      boolean isForBusiness = obj.has("is_search_for_business") ?
          obj.get("is_search_for_business").getAsBoolean() : true;
      return new HotelsRecentSearch(
          location, checkin, checkout, guests, rooms,
          lat, lon, isForBusiness);
    } catch (JsonIOException e) {
      NewRelicHelper.Companion.recordException(e);
      return null;
    } catch (JsonParseException e) {
      NewRelicHelper.Companion.recordException(e);
      return null;
    } catch (NullPointerException e) {
      NewRelicHelper.Companion.recordException(e);
      return null;
    }
  }

  /**
   * builds a hotels recent search from the content of a search response
   *
   * @param response the server response
   * @param trip the trip with which the search is associated (can be null)
   *
   */
  public static HotelsRecentSearch fromJSON(JSONObject response, Trip trip,
      int favoriteHotelNumber, HashMap<String, ArrayList> filterValuesMap) {
    try {
      String searchToken = response.getString("search_token");
      String lastModified = response.getString("last_modified");
      JSONObject stateObj = response.getJSONObject("state");
      // Only the first sort in the state is kept; a missing or empty array falls back to ECSTASY.
      JSONArray sorts = stateObj.optJSONArray("sorts");
      HotelSort sort = sorts != null && sorts.length() > 0 ?
          HotelSort.fromJson(sorts.getJSONObject(0)) : HotelSort.ECSTASY;
      String id = response.getString("id");
      // Converts the ISO timestamp to epoch milliseconds; a bad value raises ParseException and
      // the method returns null.
      long lastModifiedAsLong =
          AppDateFormats.isoDateTime.parse(lastModified).getTime();
      JSONObject searchObj = response.getJSONObject("search");
      String location = searchObj.getJSONObject("city").getString("display_name");
      String checkin = searchObj.getString("check_in");
      String checkout = searchObj.getString("check_out");
      int numGuests = searchObj.getInt("hotel_pax");
      int numRooms = searchObj.getInt("rooms");
      // Turns the city's loc text into two numbers: "[-73.98, 40.75]" loses its brackets to become
      // "-73.98, 40.75", then splits into "-73.98" and "40.75".
      List<String> coord = Arrays.asList(searchObj.getJSONObject("city")
          .getString("loc").replaceAll("\\[|\\]", "").split("\\s*,\\s*"));
      // The first number is taken as longitude and the second as latitude, so in the example above
      // lon is -73.98 and lat is 40.75.
      double lon = Double.parseDouble(coord.get(0));
      double lat = Double.parseDouble(coord.get(1));
      boolean isForBusiness = searchObj.getBoolean("is_search_for_business");
      return new HotelsRecentSearch(id, lastModifiedAsLong, searchToken, trip,
          location, checkin, checkout, numGuests, numRooms, lat, lon,
          favoriteHotelNumber, sort, filterValuesMap, isForBusiness);
    } catch (JSONException e) {
      NewRelicHelper.Companion.recordException(e);
      return null;
    } catch (ParseException e) {
      NewRelicHelper.Companion.recordException(e);
      return null;
    } catch (IllegalArgumentException e) {
      NewRelicHelper.Companion.recordException(e);
      return null;
    }
  }

  /**
   * Returns the check-in date.
   */
  public Date getCheckin() { return mCheckin; }

  /**
   * Returns the checkout date.
   */
  public Date getCheckout() { return mCheckout; }

  public int getFavoriteHotelNumber() { return mFavoriteHotelNumber; }

  public int getGuests() { return mGuests; }

  @Override
  public boolean isAtLeastADayAgo() {
    // one day in milliseconds
    return mCheckin.getTime() + 86400000L < System.currentTimeMillis();
  }

  @Override
  public Intent getIntent(Context context) {
    Intent intent = new Intent(context, SearchHomeActivity.class);

    // Copies only location, dates, counts and business flag into the search; coordinates and
    // favourite count are not passed on.
    HotelSearch hotelSearch = new HotelSearch.Builder()
        .where(mLocation)
        .checkIn(mCheckin.getTime())
        .checkOut(mCheckout.getTime())
        .guestCount(mGuests)
        .roomCount(mRooms)
        .isBusiness(mIsBusiness)
        .build();

    // Trip and filter map travel beside the HotelSearch in a separate Bundle under TripsJobService
    // keys, and HybridHotelHelper places both into the intent.
    Bundle extras = new Bundle();
    extras.putParcelable(TripsJobService.tripKey, mTrip);
    extras.putSerializable(TripsJobService.filterValuesKey, mFilterValuesMap);

    HybridHotelHelper.Companion.putSearchExtras(intent, extras, hotelSearch);
    return intent;
  }

  public double getLat() { return mLat; }

  public String getLocation() { return mLocation; }

  public double getLon() { return mLon; }

  public int getRooms() { return mRooms; }

  @Override
  public String toJsonString() {
    Gson gson = new Gson();
    // Serializes this object and parses the text back into a JsonObject so that properties can be
    // added or replaced before the final string is built.
    JsonObject obj = GsonInstrumentation.fromJson(gson, GsonInstrumentation.toJson(gson, this),
        JsonObject.class);
    obj.addProperty("search_type", "hotel_search");
    // Overwrites Gson's date form with mediumDate text, the format the string-date constructor
    // that fromGson uses expects.
    obj.addProperty("check_in", AppDateFormats.mediumDate.format(mCheckin));
    obj.addProperty("check_out", AppDateFormats.mediumDate.format(mCheckout));
    return obj.toString();
  }

  //-----------------------------------------------------------------------
  // Parcelable
  //-----------------------------------------------------------------------

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The write order must match the Parcel constructor's read order exactly: super data first,
    // then location, dates as mediumDate strings, counts, coordinates, favourites and filter map.
    super.writeToParcel(out, flags);

    out.writeString(mLocation);
    out.writeString(AppDateFormats.mediumDate.format(mCheckin));
    out.writeString(AppDateFormats.mediumDate.format(mCheckout));
    out.writeInt(mGuests);
    out.writeInt(mRooms);
    out.writeDouble(mLat);
    out.writeDouble(mLon);
    out.writeInt(mFavoriteHotelNumber);
    // Writes the filter map after the superclass data, and the Parcel constructor reads it back
    // last and assigns it.
    out.writeSerializable(mFilterValuesMap);
  }

  public static final Parcelable.Creator<HotelsRecentSearch> CREATOR =
      new Parcelable.Creator<HotelsRecentSearch>() {
    @Override
    public HotelsRecentSearch createFromParcel(Parcel in) {
      return new HotelsRecentSearch(in);
    }

    @Override
    public HotelsRecentSearch[] newArray(int size) {
      return new HotelsRecentSearch[size];
    }
  };

  public HotelsRecentSearch(Parcel in) {
    super(in);
    mLocation = in.readString();
    String checkin = in.readString();
    String checkout = in.readString();
    mGuests = in.readInt();
    mRooms = in.readInt();
    mLat = in.readDouble();
    mLon = in.readDouble();
    mFavoriteHotelNumber = in.readInt();

    // Unchecked cast of whatever was serialized; the declared generic types are not verified on
    // the way back.
    mFilterValuesMap = (HashMap) in.readSerializable();

    // Dates are parsed only after every field is read, so a bad date fails after the Parcel has
    // been fully consumed.
    try {
      mCheckin = AppDateFormats.mediumDate.parse(checkin);
      mCheckout = AppDateFormats.mediumDate.parse(checkout);
    } catch (ParseException e) {
      throw new IllegalArgumentException("Invalid date paramter");
    }
  }

  /**
   * Builds from raw millisecond dates without going through RecentSearch's argument constructor,
   * and unlike it does not raise guests to the room count; favourites start at 0 and the business
   * flag is set directly on the inherited field.
   */
  public HotelsRecentSearch(String location, double lat, double lon, long checkinMillis,
      long checkoutMillis, int guests, int rooms, boolean isBusiness) {
    mLocation = location;
    mGuests = guests;
    mRooms = rooms;
    mCheckin = new Date(checkinMillis);
    mCheckout = new Date(checkoutMillis);
    mLat = lat;
    mLon = lon;
    mFavoriteHotelNumber = 0;
    mIsBusiness = isBusiness;
  }
}
