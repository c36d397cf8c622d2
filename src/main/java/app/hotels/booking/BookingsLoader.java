/*
 * Fetches the hotel bookings of the first device account of the app's account type and turns them
 * into HotelBooking objects. loadInBackground gets an auth token, calls the bookings endpoint,
 * parses the JSON with parseBookings and saves the raw JSON to shared preferences with
 * saveBookingsJson. When the request yields no JSON, the saved JSON is parsed instead. Failures
 * return the shared emptyBookings list, which BookingsFragment recognizes by identity as an error.
 * Once an account is found, every outcome is also written to the static lastLoaded field.
 */
package app.hotels.booking;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.hotels.data.BaseHotel;
import com.seltedex.android.hotels.data.Hotel;
import com.seltedex.android.hotels.data.HotelBooking;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.util.AndroidUtils;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import app.UrlConstants;
import app.HttpClient.HttpRequest;
import app.HttpClient.HttpResponse;
import app.util.BaseAsyncTaskLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This loader loads the account's hotel bookings.
 */
public final class BookingsLoader extends BaseAsyncTaskLoader<ArrayList<HotelBooking>> {
  /**
   * This list is returned on every failure, and callers compare against this exact instance to
   * tell an error from a real empty result.
   */
  public static final ArrayList<HotelBooking> emptyBookings = new ArrayList<HotelBooking>();

  /**
   * It is volatile because it is written on the loader's background thread and read on the main
   * thread by BookingsFragment.
   */
  public static volatile ArrayList<HotelBooking> lastLoaded;

  /**
   * Creates the {@code BookingsLoader}.
   *
   * @param context The associated {@code Context}
   */
  public BookingsLoader(Context context) {
    super(context);
  }

  @Override
  public ArrayList<HotelBooking> loadInBackground() {
    AccountManager am = AndroidUtils.getAccountManager();
    Account[] accts = am.getAccountsByType("com.seltedex");
    // With no account, the loader returns emptyBookings without touching lastLoaded, and the
    // fragment then shows the error view.
    if (0 == accts.length) {
      return emptyBookings;
    }

    Account acct = accts[0];
    // The field is cleared before the request, so a previous result never outlives this load.
    lastLoaded = null;

    try {
      // Blocks until the auth token is available.
      String authToken = am.blockingGetAuthToken(acct, "default", true);
      Map<String, String> params = new HashMap<String, String>();
      params.put("Access-Token", authToken);
      String url = UrlConstants.baseUrl + "/api/bookings";
      HttpRequest.RequestBuilder requestBuilder = new HttpRequest.RequestBuilder(url).setAuthToken(params.get("Access-Token"));
      HttpRequest request = requestBuilder.build();
      HttpResponse rsp = request.execute();
      if (rsp.json != null) {
        try {
          JSONObject json = rsp.json;
          lastLoaded = parseBookings(json);
          // Only JSON that parsed without an exception is saved, so the cache never holds a
          // response that failed parsing.
          saveBookingsJson(json);
        } catch (JSONException e) {
          NewRelicHelper.Companion.recordJsonException(e.getMessage(), url);
          // A parse error is reported together with the request URL and then handled like any
          // other load failure.
          lastLoaded = emptyBookings;
        }
      } else {
        // Without a JSON body, the last saved response is used instead. The "{}" default parses to
        // an empty object, so with nothing saved this falls through to the error handling below.
        JSONObject json = JSONObjectInstrumentation.init(SeltedexApplication.getPrefs().getString("bookingsJson", "{}"));
        // A saved object lacking either the hotels or the bookings key parses to a new empty list.
        // The fragment shows that as no bookings, not as an error.
        if (json.length() > 0) {
          lastLoaded = parseBookings(json);
          return lastLoaded;
        }

        if (rsp.error.networkResponse != null
            && rsp.error.networkResponse.statusCode == 403) {
          // Invalidate the auth token only if the bookings end-point
          // rejects the token.
          am.invalidateAuthToken("com.seltedex", authToken);
        }
        lastLoaded = emptyBookings;
      }
    } catch (Exception e) {
      // Any exception, including one from the token request or from parsing saved JSON, ends in
      // emptyBookings.
      NewRelicHelper.Companion.recordException(e);
      lastLoaded = emptyBookings;
    }

    return lastLoaded;
  }

  /**
   * Stores the whole response under bookingsJson, the key loadInBackground falls back to when the
   * network gives no JSON. apply() writes to disk asynchronously and does not block the caller.
   */
  public static void saveBookingsJson(JSONObject json) {
    SharedPreferences prefs = SeltedexApplication.getPrefs();
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("bookingsJson", json instanceof JSONObject ? JSONObjectInstrumentation.toString(json) : json.toString());
    editor.apply();
  }

  /**
   * @param json JSON containing the bookings to parse.
   */
  public static ArrayList<HotelBooking> parseBookings(JSONObject json) throws JSONException {
    // Both keys are required, and amens is then read with getJSONArray, so a missing amens key
    // throws JSONException to the caller.
    if (json.has("hotels") && json.has("bookings")) {
      JSONArray amenities = json.getJSONArray("amens");
      JSONArray hotels = json.getJSONArray("hotels");
      JSONArray bookings = json.getJSONArray("bookings");

      // Hotels are indexed by id so that each booking can look up its hotel; a later hotel with
      // the same id replaces an earlier one.
      Map<String, Hotel> hotelsMap = new HashMap<String, Hotel>();

      for (int i = 0, len = hotels.length(); i < len; ++i) {
        Hotel hotel =
            Hotel.create(hotels.getJSONObject(i), amenities);
        hotelsMap.put(hotel.getId(), hotel);
      }

      ArrayList<HotelBooking> bookingsList =
          new ArrayList<HotelBooking>(bookings.length());
      for (int i = 0, len = bookings.length(); i < len; ++i) {
        // A booking that HotelBooking.create rejects with IllegalArgumentException is reported and
        // skipped, so one bad entry does not drop the rest.
        try {
          HotelBooking booking = HotelBooking.create(hotelsMap,
              bookings.getJSONObject(i));
          bookingsList.add(booking);
        } catch (IllegalArgumentException e) {
          NewRelicHelper.Companion.recordJsonException(e.getMessage(), "/Book or BookingLoader");
          NewRelicHelper.Companion.recordException(e);
        }
      }

      return bookingsList;
    }

    // This is a fresh list, not emptyBookings, so BookingsFragment shows it as no bookings rather
    // than as an error.
    return new ArrayList<HotelBooking>();
  }
}
