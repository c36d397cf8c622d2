/*
 * Central store of analytics key and value strings for event names, screens, features and device
 * properties. Most entries are compile-time constants; a second group is public static, non-final
 * and set in a static initializer, and is read through instance getters on INSTANCE. UTM_PARAMS
 * holds the five campaign query-parameter names in fixed order. Because the mutable fields are
 * shared statics, a reassignment by any caller changes what every later getter call returns.
 */
package app.analytics.events;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class Constants {
  /**
   * The getters are instance methods, so callers reach them through this object; the values
   * themselves are static and shared, not held per instance.
   */
  public final static Constants INSTANCE = new Constants();

  /**
   * Has no initializer here; its value comes from the second static block below, like every
   * non-final String field in this class.
   */
  public static String token;

  public static String language;

  public static String country;

  public static String connectionType;

  public static String wifi;

  public static String screenLayout;

  public static String experiment;

  public static String category;

  public static String option;

  public static String userId;

  public static String appVersion;

  public final static List<String> UTM_PARAMS;

  static {
    // The five names in this order; getUtmParams returns this same list instance, not a copy.
    UTM_PARAMS = kotlin.collections.CollectionsKt.listOf(new String[] { "utm_source", "utm_medium", "utm_keyword", "utm_content", "utm_campaign" });
  }

  public static String mobile;

  public static String model;

  public static String properties;

  public static String carrier;

  /**
   * Holds the same text as DESTINATION_TYPE, so a comparison by value cannot tell the two
   * constants apart.
   */
  public final static String DESTINATION = "destination";

  public final static String HERO = "hero";

  public final static String SUCCESSFUL_SUBSCRIPTION = "successfulsubscription";

  public final static String HOME_LOCATION = "homelocation";

  public final static String TRAVEL_LOCATION = "travellocation";

  public final static String HOTEL_PRICE = "hotelprice";

  public final static String HOTEL_STARS = "hotelstars";

  public final static String LOCATION = "location";

  public final static String DEP_CODE = "dep_code";

  public final static String ARR_CODE = "arr_code";

  public final static String TRIP_TYPE = "trip_type";

  public final static String TRAVELERS = "travelers";

  public final static String TRIP_START_DATE = "trip_start_date";

  public final static String TRIP_END_DATE = "trip_end_date";

  public final static String DISPLAY_NAME = "display_name";

  public final static String LOGINSCREEN_CLOSE = "loginscreen_close";

  public final static String LOGINSCREEN_EMAIL = "loginscreen_email";

  public final static String LOGINSCREEN_FACEBOOK = "loginscreen_facebook";

  public final static String LOGINSCREEN_GOOGLE = "loginscreen_google";

  public final static String ACCOUNT_SIGNIN_SCREEN = "account_signin_screen";

  public final static String SKIPPED_VALUE_PROP_LOW_MEMORY = "skipped_value_prop_low_memory";

  public final static String MARKETING_CHECKOPTIN = "marketing_checkoptin";

  public final static String SOURCE = "source";

  public final static String VIEW_CREDITCARDS = "view_creditcards";

  public final static String DALNELIX_LIST = "dalnelix_list";

  /**
   * Differs from HOTELS_BOOKING_TAB only by the plural "s"; they are separate keys, so events sent
   * under one are not grouped with the other.
   */
  public final static String HOTELS_BOOKINGS_TAB = "hotels_bookings_tab";

  public final static String HOTELS_BOOKING_TAB = "hotels_booking_tab";

  /**
   * Differs from HOTELS_HOTELDETAILSTAB only by an underscore, and HOTELS_REVIEWS_TAB likewise
   * from HOTELS_REVIEWSTAB; each pair is two distinct keys.
   */
  public final static String HOTELS_HOTELDETAILS_TAB = "hotels_hoteldetails_tab";

  public final static String HOTELS_REVIEWS_TAB = "hotels_reviews_tab";

  public final static String HOTELS_VIEWINFO = "hotels_viewinfo";

  public final static String ANDROID_HOTELS_INAPPBOOKINGSHOWN = "android_hotels_inappbookingshown";

  public final static String HOTELDETAILS_EDIT_SEARCH = "hoteldetails_edit_search";

  public final static String HOTELS_BOOKINGCLICKED = "hotels_bookingclicked";

  public final static String HOTELS_HOTELDETAILSTAB = "hotels_hoteldetailstab";

  public final static String HOTELS_HOTELHIGHLIGHTSTAB = "hotels_hotelhighlightstab";

  public final static String HOTELS_DETAILTOMAP = "hotels_detailtomap";

  public final static String HOTELS_PHONE_LINK = "hotels_phone_link";

  public final static String HOTELS_REVIEWSTAB = "hotels_reviewstab";

  public final static String MEETING_PIN_SELECTED = "meeting_pin_selected";

  /**
   * Plain value strings rather than property keys, unlike the snake_case keys around them.
   */
  public final static String ONEWAY = "oneway";

  public final static String ROUNDTRIP = "roundtrip";

  public final static String MULTICITY = "multicity";

  public final static String FLIGHTSEARCHFORM_FIELDSELECTED = "flightsearchform_fieldselected";

  public final static String DEEP_LINK = "deep_link";

  public final static String TERSE_DEEPLINK = "terse_deeplink";

  public final static String DEEPLINK_REDIRECT = "deeplink_redirect";

  public final static String PATH = "path";

  public final static String FIELD = "field";

  public final static String CREDITCARDS_ADDCARD1 = "creditcards_addcard1";

  public final static String CREDITCARD_ADDED = "creditcard_added";

  public final static String CREDITCARD_DELETED = "creditcard_deleted";

  public final static String GET_CREDITCARDS = "get_creditcards";

  public final static String CREDITCARDS_FORMERROR = "creditcards_formerror";

  public final static String ADDRESS_AUTOCOMPLETE = "address_autocomplete";

  public final static String CREDITCARD_FORM = "creditcard_form";

  public final static String ADD_CREDITCARD = "add_creditcard";

  public final static String DELETE_CREDITCARD = "delete_creditcard";

  public final static String HIPPAY = "hippay";

  public final static String EXP_DATE = "exp_date";

  // Mutable property keys shared by all users of this class.
  static {
    // Several fields set here, such as version, brand and distinctId, are declared further down;
    // Java permits this plain assignment ahead of the declaration, and since those declarations
    // have no initializer, the values set here stay in place.
    mobile = "mobile";
    model = "model";
    properties = "properties";
    carrier = "carrier";
    token = "token";
    language = "language";
    country = "country";
    connectionType = "connection_type";
    wifi = "wifi";
    screenLayout = "screen_layout";
    experiment = "experiment";
    category = "category";
    option = "option";
    userId = "user_id";
    appVersion = "app_version";
    version = "version";
    brand = "brand";
    manufacturer = "manufacturer";
    distinctId = "distinct_id";
    none = "none";
    name = "name";
    milliseconds = "milliseconds";
    timing = "timing";
    time = "time";
    screenOrientation = "screen_orientation";
    landscape = "landscape";
    portrait = "portrait";
    ip = "ip";
    event = "event";
  }

  /**
   * Each getter reads the static field at call time, so a caller that reassigns a field changes
   * what all later getter calls return.
   */
  @NotNull
  public final String getAppVersion() {
    return appVersion;
  }

  @NotNull
  public final String getBrand() {
    return brand;
  }

  @NotNull
  public final String getCarrier() {
    return carrier;
  }

  @NotNull
  public final String getConnectionType() {
    return connectionType;
  }

  @NotNull
  public final String getCountry() {
    return country;
  }

  @NotNull
  public final String getDistinctId() {
    return distinctId;
  }

  @NotNull
  public final String getEvent() {
    return event;
  }

  @NotNull
  public final String getExperiment() {
    return experiment;
  }

  @NotNull
  public final String getCategory() {
    return category;
  }

  @NotNull
  public final String getOption() {
    return option;
  }

  @NotNull
  public final String getIp() {
    return ip;
  }

  @NotNull
  public final String getLandscape() {
    return landscape;
  }

  @NotNull
  public final String getLanguage() {
    return language;
  }

  @NotNull
  public final String getManufacturer() {
    return manufacturer;
  }

  @NotNull
  public final String getMilliseconds() {
    return milliseconds;
  }

  @NotNull
  public final String getMobile() {
    return mobile;
  }

  @NotNull
  public final String getModel() {
    return model;
  }

  @NotNull
  public final String getName() {
    return name;
  }

  @NotNull
  public final String getNone() {
    return none;
  }

  @NotNull
  public final String getPortrait() {
    return portrait;
  }

  @NotNull
  public final String getProperties() {
    return properties;
  }

  @NotNull
  public final String getScreenLayout() {
    return screenLayout;
  }

  @NotNull
  public final String getScreenOrientation() {
    return screenOrientation;
  }

  @NotNull
  public final String getTime() {
    return time;
  }

  @NotNull
  public final String getTiming() {
    return timing;
  }

  @NotNull
  public final String getToken() {
    return token;
  }

  @NotNull
  public final String getUserId() {
    return userId;
  }

  /**
   * Returns the shared list from the first static block; it always holds the five UTM names in
   * their set order.
   */
  @NotNull
  public final List<String> getUtmParams() {
    return UTM_PARAMS;
  }

  @NotNull
  public final String getVersion() {
    return version;
  }

  @NotNull
  public final String getWifi() {
    return wifi;
  }

  /**
   * Compile-time constants like this one are inlined by javac into the classes that use them, so
   * changing a value needs those callers recompiled.
   */
  public final static String ANDROID = "android";

  public final static String SHARE_HOTEL = "share_hotel";

  public final static String SHARE_FLIGHT_ITINERARY = "share_flight_itinerary";

  public final static String ADD_CALENDAR_BOH = "add_calendar_BOH";

  public final static String APP_INDEXING_HOTEL_RESULTS = "app_indexing_hotel_results";

  public final static String APP_INDEXING_HOTEL_INFO = "app_indexing_hotel_info";

  public final static String APP_INDEXING_FLIGHT_RESULTS = "app_indexing_flight_results";

  public final static String HOTELS_FILTERSELECTED = "hotels_filterselected";

  public final static String PROPERTY_CHAINS = "property_chains";

  public final static String AMENITIES = "amenities";

  public final static String AMENITY_TYPE = "amenity_type";

  public final static String PROPERTY_TYPE = "property_type";

  public final static String HOTELS_FILTERSRESET = "hotels_filtersreset";

  public final static String HOTELS_FILTERVIEWED = "hotels_filterviewed";

  public final static String VISIT_TO_FIRST_SEARCH = "visit_to_first_search";

  /**
   * Same value as DESTINATION; see the note there.
   */
  @NotNull
  public static final String DESTINATION_TYPE = "destination";

  @NotNull
  public static final String FLIGHT = "flight";

  @NotNull
  public static final String HOTEL = "hotel";

  @NotNull
  public static final String CAR = "car";

  @NotNull
  public static final String THEME = "theme";


  @NotNull
  public static final String DASHBOARD_LOADED = "dashboard_loaded";

  @NotNull
  public static final String CALENDAR = "calendar";

  @NotNull
  public static final String BOOK_AGAIN = "book_again";

  @NotNull
  public static final String FARE_ALERT = "fare_alert";

  @NotNull
  public static final String RECENT_SEARCH = "recent_search";

  @NotNull
  public static final String SAVED_HOTEL = "saved_hotel";

  @NotNull
  public static final String WELRIRIA = "welriria";

  @NotNull
  public static final String UPCOMING_TRIPS = "upcoming_trips";

  @NotNull
  public static final String CONCUR_JWT_AUTH = "concur_jwt_auth";

  @NotNull
  public static String distinctId;

  @NotNull
  public static final String HAD_USER_LOGGED_IN = "had_user_logged_in";

  @NotNull
  public static String none;

  @NotNull
  public static String version;

  @NotNull
  public static String brand;

  @NotNull
  public static String manufacturer;

  @NotNull
  public static String name;

  @NotNull
  public static String milliseconds;

  @NotNull
  public static String timing;

  @NotNull
  public static String time;

  @NotNull
  public static String screenOrientation;

  @NotNull
  public static String landscape;

  @NotNull
  public static String portrait;

  @NotNull
  public static String ip;

  @NotNull
  public static String event;

  @NotNull
  public static final String LOCAL_EXPERIMENT = "local_experiment";

  @NotNull
  public static final String GET_EXPERIMENT_VARIANT = "get_experiment_variant";

  @NotNull
  public static final String ANDROID_ID = "android_id";

  @NotNull
  public static final String API = "api";

  @NotNull
  public static final String REASON = "reason";

  @NotNull
  public static final String API_ERROR = "api_error";

  @NotNull
  public static final String SCREEN_SIZE = "screen_size";

  @NotNull
  public static final String PHONE_ID = "phone_id";

  @NotNull
  public static final String APP_REASON = "app_reason";

  @NotNull
  public static final String LAUNCH_FROM_DEEPLINK = "launch_from_deeplink";

  @NotNull
  public static final String LAUNCH_FROM_PN = "launch_from_pn";

  @NotNull
  public static final String OS = "os";

}
