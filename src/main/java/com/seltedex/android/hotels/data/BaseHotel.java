/*
 * Parses a hotel's core data from a JSON object and exposes it through getters. create reads
 * required and optional keys, builds image URLs sized to the current screen width through
 * formImageUrl, hands the "reviews" object to BasicReviewInfo.create, and passes everything to the
 * full constructor. The provider checks compare the review info's provider string with the three
 * names held in the instance constants. A copy constructor rebuilds an instance from another one's
 * getters.
 */
package com.seltedex.android.hotels.data;

import com.google.android.gms.maps.model.LatLng;

import com.google.gson.annotations.SerializedName;
import app.util.ScreenUtils;
import app.UrlConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Basic hotel data parsed from JSON. For the larger Hotel object,
 * see {@link com.seltedex.android.hotels.data.Hotel}.
 */
public class BaseHotel {

  /**
   * Compared case-insensitively with the review provider, so "airbnb" also matches.
   */
  public final String AIRBNB = "Airbnb";
  public final String HOMEAWAY = "HomeAway";
  public final String ZARANGA = "Zaranga";

  /**
   * The Gson annotations name JSON keys, but create parses with org.json and reads the keys by
   * hand.
   */
  @SerializedName("id") public final String mId;
  @SerializedName("name") public final String mName;
  public final LatLng mLocation;
  @SerializedName("raw_thumbnail") public final String mThumbnail;
  public final ArrayList<String> mMediumImageUrls;
  public final ArrayList<String> mLargeImageUrls;
  @SerializedName("capacity") public final int mCapacity;
  @SerializedName("kind") public final String mKind;
  @SerializedName("chains") public final List<String> mChains;
  @SerializedName("stars") public final double mIndustryStars;
  public final double mBaseEcstacy;
  @SerializedName("property_types") public final List<String> mPropertyTypes;
  @SerializedName("img_count") public final int mImageCount;
  @SerializedName("instant_bookable") public boolean mInstantBookable;

  /**
   * Mutable, unlike the parsed fields; it must be non-null whenever a provider check such as
   * isAirBnb runs, since those dereference it.
   */
  public BasicReviewInfo mBasicReviewInfo;
  public boolean mFeaturedHotel = false;
  public LatLng hexCoordinate;

  public BaseHotel(final String id, final String name, final LatLng location,
      final String thumbnail, final ArrayList<String> mediumImageUrls,
      final ArrayList<String> largeImageUrls, final int capacity, final String kind,
      final double industryStars, final BasicReviewInfo basicReviews, final List<String> chains,
      final double baseEcstacy, final List<String> propertyTypes, final int imgCount,
      final boolean isInstantBookable) {
    mId = id;
    mName = name;
    mLocation = location;
    mThumbnail = thumbnail;
    mMediumImageUrls = mediumImageUrls;
    mLargeImageUrls = largeImageUrls;
    mCapacity = capacity;
    mKind = kind;
    mChains = chains;
    mBasicReviewInfo = basicReviews;
    mIndustryStars = industryStars;
    mBaseEcstacy = baseEcstacy;
    mPropertyTypes = propertyTypes;
    mImageCount = imgCount;
    mInstantBookable = isInstantBookable;
  }

  public static BaseHotel create(final JSONObject json) throws JSONException {
    final String id = json.getString("id");
    final String name = json.getString("name");
    // img_count is required; when it is zero or less, no URLs are built, the thumbnail stays null
    // and both URL lists stay empty.
    final int imgCount = json.getInt("img_count");
    final boolean hasImages = imgCount > 0;
    String thumbnail = null;
    final ArrayList<String> mediumImageUrls = new ArrayList<String>();
    final ArrayList<String> largeImageUrls = new ArrayList<String>();
    if (hasImages) {
      // Medium images use half the screen width on tablets.
      final double percentFullSize = (ScreenUtils.isTablet()) ? 0.50 : 1;
      // Sizes come from the screen width in pixels: on a 1080 px phone the thumbnail is 270 and
      // medium and large are 1080; on a 1600 px tablet they are 400, 800 and 1600.
      final int thumbSize = (int) (ScreenUtils.getScreenWidthPx() * 0.25);
      final int mediumSize = (int) (ScreenUtils.getScreenWidthPx() * percentFullSize);
      final int largeSize = (int) (ScreenUtils.getScreenWidthPx() * 1.0);
      thumbnail = formImageUrl(id, 0, thumbSize);
      // Each image index gets one medium and one large URL, so both lists end with imgCount
      // entries in the same order; the thumbnail always uses index 0.
      for (int i = 0; i < imgCount; ++i) {
        mediumImageUrls.add(formImageUrl(id, i, mediumSize));
        largeImageUrls.add(formImageUrl(id, i, largeSize));
      }
    }
    final String kind = json.getString("kind");
    final int capacity = json.optInt("capacity", 0);
    final JSONArray loc = json.getJSONArray("loc");
    // Index 1 becomes latitude and index 0 longitude, since LatLng takes latitude first: [13.4,
    // 52.5] gives latitude 52.5.
    final LatLng location = new LatLng(loc.getDouble(1), loc.getDouble(0));

    // chains, base_ecstasy and reviews are required and throw JSONException when absent, while
    // stars and capacity default to 0 and property_types to an empty list.
    final JSONArray chainsArr = json.getJSONArray("chains");
    final List<String> chains = new ArrayList<String>(chainsArr.length());
    for (int len = chainsArr.length(), i = 0; i < len; ++i) {
      chains.add(chainsArr.getString(i));
    }
    final double industryStars = json.optDouble("stars", 0.0);
    final double baseEcstacy = json.getDouble("base_ecstasy");
    final JSONObject ratings = json.getJSONObject("reviews");
    final BasicReviewInfo basicReviews = BasicReviewInfo.create(ratings);

    final JSONArray propTypesArr = json.optJSONArray("property_types");
    final List<String> propertyTypes = new ArrayList<String>();
    if (propTypesArr != null) {
      for (int len = propTypesArr.length(), i = 0; i < len; ++i) {
        propertyTypes.add(propTypesArr.getString(i));
      }
    }

    // A missing instant_bookable key reads as false.
    final boolean isInstantBookable = json.optBoolean("instant_bookable");

    return new BaseHotel(id, name, location, thumbnail, mediumImageUrls, largeImageUrls, capacity,
        kind, industryStars, basicReviews, chains, baseEcstacy, propertyTypes, imgCount,
        isInstantBookable);
  }

  public static String formImageUrl(final String id, final int index, final int length) {
    // Locale.US keeps the numbers in ASCII digits whatever the device locale; id "abc", index 2
    // and length 540 give the base URL followed by /api/hotel2/media/abc/2?size=540.
    return String.format(Locale.US, UrlConstants.defaultBaseUrl
        + "/api/hotel2/media/%1$s/%2$d?size=%3$d", id, index, length);
  }

  public double getBaseEcstacy() {
    return mBaseEcstacy;
  }

  public BasicReviewInfo getBasicReviewInfo() {
    return mBasicReviewInfo;
  }

  public int getCapacity() {
    return mCapacity;
  }

  public List<String> getChains() {
    return mChains;
  }

  /**
   * Returns the hex cell coordinate set by setHexCoordinate(), or null.
   */
  public LatLng getHexCoordinate() {
    return hexCoordinate;
  }

  public String getId() {
    return mId;
  }

  public int getImageCount() {
    return mImageCount;
  }

  public double getIndustryStars() {
    return mIndustryStars;
  }

  public String getKind() {
    return mKind;
  }

  public ArrayList<String> getLargeImageUrls() {
    return mLargeImageUrls;
  }

  public String getLargeThumbnail() {
    // Checks the image count rather than the list size; for objects made by create, a positive
    // count means the list holds at least one URL.
    if (hasImages()) {
      return mLargeImageUrls.get(0);
    } else {
      return null;
    }
  }

  public LatLng getLocation() {
    return mLocation;
  }

  public ArrayList<String> getMediumImageUrls() {
    return mMediumImageUrls;
  }

  public String getName() {
    return mName;
  }

  public List<String> getPropertyTypes() {
    return mPropertyTypes;
  }

  public String getThumbnail() {
    return mThumbnail;
  }

  /**
   * Returns whether the hotel has any associated images.
   */
  public boolean hasImages() {
    return mImageCount > 0;
  }

  /**
   * Returns whether the hotel is an Airbnb, HomeAway or Zaranga hotel.
   */
  public boolean hasPrivateHomeProvider() {
    // Each check reads the provider from mBasicReviewInfo, so review info with an empty provider
    // matches none of the three.
    return (isAirBnb() || isHomeAway() || isZaranga());
  }

  /**
   * Returns whether the hotel is an Airbnb hotel.
   */
  public boolean isAirBnb() {
    return AIRBNB.equalsIgnoreCase(mBasicReviewInfo.getProvider());
  }

  public boolean isFeaturedHotel() {
    return mFeaturedHotel;
  }

  /**
   * Returns whether the hotel is a Homeaway hotel.
   */
  public boolean isHomeAway() {
    return HOMEAWAY.equalsIgnoreCase(mBasicReviewInfo.getProvider());
  }

  /**
   * Returns whether or not this hotel has instant booking.
   */
  public boolean isInstantBookable() {
    return mInstantBookable;
  }

  /**
   * Returns whether the hotel is a Zaranga hotel.
   */
  public boolean isZaranga() {
    return ZARANGA.equalsIgnoreCase(mBasicReviewInfo.getProvider());
  }

  public void setBasicReviewInfo(final BasicReviewInfo simpleReviewInfo) {
    mBasicReviewInfo = simpleReviewInfo;
  }

  public void setFeaturedHotel(final boolean isFeaturedHotel) {
    mFeaturedHotel = isFeaturedHotel;
  }

  public void setHexCoordinate(final LatLng coordinate) {
    hexCoordinate = coordinate;
  }

  public void setInstantBookable(boolean isInstantBookable) {
    mInstantBookable = isInstantBookable;
  }

  // Copy constructor.
  public BaseHotel(final BaseHotel hotel) {
    // The copy shares the source's list and review info instances, so a change to one list shows
    // in both; the featured flag and hex coordinate are not copied and start as false and null.
    mId = hotel.getId();
    mName = hotel.getName();
    mLocation = hotel.getLocation();
    mThumbnail = hotel.getThumbnail();
    mMediumImageUrls = hotel.getMediumImageUrls();
    mLargeImageUrls = hotel.getLargeImageUrls();
    mCapacity = hotel.getCapacity();
    mKind = hotel.getKind();
    mChains = hotel.getChains();
    mBasicReviewInfo = hotel.getBasicReviewInfo();
    mIndustryStars = hotel.getIndustryStars();
    mBaseEcstacy = hotel.getBaseEcstacy();
    mPropertyTypes = hotel.getPropertyTypes();
    mImageCount = hotel.getImageCount();
    mInstantBookable = hotel.isInstantBookable();
  }
}
