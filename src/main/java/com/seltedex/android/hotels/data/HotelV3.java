/*
 * Holds one hotel record read from JSON by Gson, with each public field bound to a snake_case key
 * through its SerializedName annotation. Every field is a reference type, so a key missing from
 * the JSON leaves the field null rather than zero or false, and callers must null-check before
 * unboxing. Nested objects such as full images, the nearest airport and reviews are mapped into
 * their own types in the same Gson pass. The getters and setters only read and write the fields,
 * adding no checks, copies or defaults, so the public fields and the accessors can be used
 * interchangeably.
 */
package com.seltedex.android.hotels.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Declares no constructor, so the implicit no-argument one is what Gson uses to create an instance
 * before it fills the fields by reflection.
 */
public final class HotelV3 {

  @SerializedName("address") public String address;
  @SerializedName("amenities") public List<String> amenities;
  /**
   * Read as a number separate from the amenities list; nothing in this class ties the two together
   * or keeps them consistent.
   */
  @SerializedName("amens") public Integer amens;
  @SerializedName("base_ecstasy") public Double baseEcstasy;
  @SerializedName("business_listing_url") public String businessListingUrl;
  @SerializedName("chains") public List<String> chains;
  /**
   * Boxed so that a response without this key stays null instead of reading as age 0.
   */
  @SerializedName("check_in_age") public Integer checkInAge;
  /**
   * Kept as the raw text the server sends; no time parsing or format check happens here, and the
   * same holds for the check-out time.
   */
  @SerializedName("check_in_time") public String checkInTime;
  @SerializedName("check_out_time") public String checkOutTime;
  @SerializedName("city_hotels_page_url") public String cityHotelsPageUrl;
  @SerializedName("city_id") public String cityId;
  @SerializedName("city_name") public String cityName;
  @SerializedName("country_code") public String countryCode;
  @SerializedName("description") public String description;
  /**
   * Each element of the JSON array becomes a FullImage during the same Gson pass that fills this
   * object.
   */
  @SerializedName("full_images") public List<FullImage> fullImages;
  /**
   * These flags are Boolean rather than boolean, so each one has three states: true, false, or
   * null when the key was absent, and unboxing a null one throws.
   */
  @SerializedName("has_free_parking") public Boolean hasFreeParking;
  @SerializedName("has_free_wifi") public Boolean hasFreeWifi;
  @SerializedName("has_parking") public Boolean hasParking;
  @SerializedName("has_seo_content") public Boolean hasSeoContent;
  @SerializedName("has_wifi") public Boolean hasWifi;
  @SerializedName("hood_id") public String hoodId;
  @SerializedName("hotel_header") public String hotelHeader;
  @SerializedName("id") public String id;
  @SerializedName("img_count") public Integer imgCount;
  @SerializedName("is_full") public Boolean isFull;
  @SerializedName("kind") public String kind;
  /**
   * Stored as a plain list of numbers; this class gives no meaning to the order or the number of
   * entries.
   */
  @SerializedName("loc") public List<Double> loc;
  @SerializedName("location_url") public String locationUrl;
  /**
   * Fee names and values both stay strings, so any amount must be parsed by the caller; the
   * optional fees map works the same way.
   */
  @SerializedName("mandatory_fees") public Map<String, String> mandatoryFees;
  /**
   * Null when the response carries no rate; a boxed value avoids reporting a false rate of zero.
   */
  @SerializedName("minrate") public Double minrate;
  @SerializedName("name") public String name;
  @SerializedName("name_url") public String nameUrl;
  @SerializedName("nearest_airport") public NearestAirport nearestAirport;
  @SerializedName("number_of_rooms") public Integer numberOfRooms;
  @SerializedName("optional_fees") public Map<String, String> optionalFees;
  @SerializedName("page_url") public String pageUrl;
  /**
   * Comes as a number next to the separate list of method names below; the two are read
   * independently and are not reconciled.
   */
  @SerializedName("payment_methods") public Integer paymentMethods;
  @SerializedName("payment_methods_list") public List<String> paymentMethodsList;
  @SerializedName("phone") public String phone;
  @SerializedName("phone_formatted") public String phoneFormatted;
  @SerializedName("postal_code") public String postalCode;
  @SerializedName("property_types") public List<String> propertyTypes;
  @SerializedName("reviews") public Reviews reviews;
  @SerializedName("stars") public Double stars;
  @SerializedName("state_code") public String stateCode;
  @SerializedName("thumbnail_url") public String thumbnailUrl;

  public final String getAddress() {
    return address;
  }

  /**
   * Returns the stored list itself, so a caller that changes it changes this object; the other
   * collection and map getters behave the same way.
   */
  public final List<String> getAmenities() {
    return amenities;
  }

  public final Integer getAmens() {
    return amens;
  }

  public final Double getBaseEcstasy() {
    return baseEcstasy;
  }

  public final String getBusinessListingUrl() {
    return businessListingUrl;
  }

  public final List<String> getChains() {
    return chains;
  }

  public final Integer getCheckInAge() {
    return checkInAge;
  }

  public final String getCheckInTime() {
    return checkInTime;
  }

  public final String getCheckOutTime() {
    return checkOutTime;
  }

  public final String getCityHotelsPageUrl() {
    return cityHotelsPageUrl;
  }

  public final String getCityId() {
    return cityId;
  }

  public final String getCityName() {
    return cityName;
  }

  public final String getCountryCode() {
    return countryCode;
  }

  public final String getDescription() {
    return description;
  }

  public final List<FullImage> getFullImages() {
    return fullImages;
  }

  public final Boolean getHasFreeParking() {
    return hasFreeParking;
  }

  public final Boolean getHasFreeWifi() {
    return hasFreeWifi;
  }

  public final Boolean getHasParking() {
    return hasParking;
  }

  public final Boolean getHasSeoContent() {
    return hasSeoContent;
  }

  public final Boolean getHasWifi() {
    return hasWifi;
  }

  public final String getHoodId() {
    return hoodId;
  }

  public final String getHotelHeader() {
    return hotelHeader;
  }

  public final String getId() {
    return id;
  }

  public final Integer getImgCount() {
    return imgCount;
  }

  public final String getKind() {
    return kind;
  }

  public final List<Double> getLoc() {
    return loc;
  }

  public final String getLocationUrl() {
    return locationUrl;
  }

  public final Map<String, String> getMandatoryFees() {
    return mandatoryFees;
  }

  public final Double getMinrate() {
    return minrate;
  }

  public final String getName() {
    return name;
  }

  public final String getNameUrl() {
    return nameUrl;
  }

  public final NearestAirport getNearestAirport() {
    return nearestAirport;
  }

  public final Integer getNumberOfRooms() {
    return numberOfRooms;
  }

  public final Map<String, String> getOptionalFees() {
    return optionalFees;
  }

  public final String getPageUrl() {
    return pageUrl;
  }

  public final Integer getPaymentMethods() {
    return paymentMethods;
  }

  public final List<String> getPaymentMethodsList() {
    return paymentMethodsList;
  }

  public final String getPhone() {
    return phone;
  }

  public final String getPhoneFormatted() {
    return phoneFormatted;
  }

  public final String getPostalCode() {
    return postalCode;
  }

  public final List<String> getPropertyTypes() {
    return propertyTypes;
  }

  public final Reviews getReviews() {
    return reviews;
  }

  public final Double getStars() {
    return stars;
  }

  public final String getStateCode() {
    return stateCode;
  }

  public final String getThumbnailUrl() {
    return thumbnailUrl;
  }

  /**
   * Breaks the getX naming used by the other getters: the accessor is isFull() and its setter is
   * setFull(Boolean).
   */
  public final Boolean isFull() {
    return isFull;
  }

  /**
   * Each setter stores the argument as given, null included, with no validation.
   */
  public final void setAddress(String address) {
    this.address = address;
  }

  /**
   * Keeps the caller's list reference, so later edits to that list show through getAmenities().
   */
  public final void setAmenities(List<String> amenities) {
    this.amenities = amenities;
  }

  public final void setAmens(Integer amens) {
    this.amens = amens;
  }

  public final void setBaseEcstasy(Double baseEcstasy) {
    this.baseEcstasy = baseEcstasy;
  }

  public final void setBusinessListingUrl(String businessListingUrl) {
    this.businessListingUrl = businessListingUrl;
  }

  public final void setChains(List<String> chains) {
    this.chains = chains;
  }

  public final void setCheckInAge(Integer checkInAge) {
    this.checkInAge = checkInAge;
  }

  public final void setCheckInTime(String checkInTime) {
    this.checkInTime = checkInTime;
  }

  public final void setCheckOutTime(String checkOutTime) {
    this.checkOutTime = checkOutTime;
  }

  public final void setCityHotelsPageUrl(String cityHotelsPageUrl) {
    this.cityHotelsPageUrl = cityHotelsPageUrl;
  }

  public final void setCityId(String cityId) {
    this.cityId = cityId;
  }

  public final void setCityName(String cityName) {
    this.cityName = cityName;
  }

  public final void setCountryCode(String countryCode) {
    this.countryCode = countryCode;
  }

  public final void setDescription(String description) {
    this.description = description;
  }

  /**
   * Pairs with isFull(); named without the "is" prefix, unlike the field and the getter.
   */
  public final void setFull(Boolean isFull) {
    this.isFull = isFull;
  }

  public final void setFullImages(List<FullImage> fullImages) {
    this.fullImages = fullImages;
  }

  public final void setHasFreeParking(Boolean hasFreeParking) {
    this.hasFreeParking = hasFreeParking;
  }

  public final void setHasFreeWifi(Boolean hasFreeWifi) {
    this.hasFreeWifi = hasFreeWifi;
  }

  public final void setHasParking(Boolean hasParking) {
    this.hasParking = hasParking;
  }

  public final void setHasSeoContent(Boolean hasSeoContent) {
    this.hasSeoContent = hasSeoContent;
  }

  public final void setHasWifi(Boolean hasWifi) {
    this.hasWifi = hasWifi;
  }

  public final void setHoodId(String hoodId) {
    this.hoodId = hoodId;
  }

  public final void setHotelHeader(String hotelHeader) {
    this.hotelHeader = hotelHeader;
  }

  public final void setId(String id) {
    this.id = id;
  }

  public final void setImgCount(Integer imgCount) {
    this.imgCount = imgCount;
  }

  public final void setKind(String kind) {
    this.kind = kind;
  }

  public final void setLoc(List<Double> loc) {
    this.loc = loc;
  }

  public final void setLocationUrl(String locationUrl) {
    this.locationUrl = locationUrl;
  }

  public final void setMandatoryFees(Map<String, String> mandatoryFees) {
    this.mandatoryFees = mandatoryFees;
  }

  public final void setMinrate(Double minrate) {
    this.minrate = minrate;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final void setNameUrl(String nameUrl) {
    this.nameUrl = nameUrl;
  }

  public final void setNearestAirport(NearestAirport nearestAirport) {
    this.nearestAirport = nearestAirport;
  }

  public final void setNumberOfRooms(Integer numberOfRooms) {
    this.numberOfRooms = numberOfRooms;
  }

  public final void setOptionalFees(Map<String, String> optionalFees) {
    this.optionalFees = optionalFees;
  }

  public final void setPageUrl(String pageUrl) {
    this.pageUrl = pageUrl;
  }

  public final void setPaymentMethods(Integer paymentMethods) {
    this.paymentMethods = paymentMethods;
  }

  public final void setPaymentMethodsList(List<String> paymentMethodsList) {
    this.paymentMethodsList = paymentMethodsList;
  }

  public final void setPhone(String phone) {
    this.phone = phone;
  }

  public final void setPhoneFormatted(String phoneFormatted) {
    this.phoneFormatted = phoneFormatted;
  }

  public final void setPostalCode(String postalCode) {
    this.postalCode = postalCode;
  }

  public final void setPropertyTypes(List<String> propertyTypes) {
    this.propertyTypes = propertyTypes;
  }

  public final void setReviews(Reviews reviews) {
    this.reviews = reviews;
  }

  public final void setStars(Double stars) {
    this.stars = stars;
  }

  public final void setStateCode(String stateCode) {
    this.stateCode = stateCode;
  }

  public final void setThumbnailUrl(String thumbnailUrl) {
    this.thumbnailUrl = thumbnailUrl;
  }
}
