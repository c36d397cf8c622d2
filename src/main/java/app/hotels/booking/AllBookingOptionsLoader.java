/*
 * Loads the booking options for one hotel and search from the server and turns the reply into an
 * AllBookingOptions. loadInBackground passes the two fields to loadBookingOptions, which times the
 * chain getBookingOptions, requestBookingOptions and fetchBookingOptionsFromServer. The last of
 * these builds the query URL, runs the HTTP request and hands the response to parseResponse.
 * parseBookingOptionsJson reads the hotel, its image URLs and three option lists, and
 * parseOptionList fills each list. Errors caught in parseResponse end in an AllBookingOptions that
 * holds only the request's hotel id.
 */
package app.hotels.booking;

import android.content.Context;

import com.android.volley.VolleyError;
import com.seltedex.android.hotels.data.AllBookingOptions;
import com.seltedex.android.hotels.data.AllBookingOptionsRequest;
import com.seltedex.android.hotels.data.BookingOption;
import com.seltedex.android.hotels.data.Hotel;
import com.seltedex.android.hotels.data.HotelSearch;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import app.UrlConstants;
import app.analytics.events.AnalyticsHelper;
import app.HttpClient.HttpRequest;
import app.HttpClient.HttpResponse;
import app.util.BaseAsyncTaskLoader;
import app.util.Logger;

import com.google.common.base.Stopwatch;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loader for AllBookingOptions objects
 */
public final class AllBookingOptionsLoader extends BaseAsyncTaskLoader<AllBookingOptions> {

  public final String hotelId;
  public final HotelSearch hotelSearch;

  public AllBookingOptionsLoader(
      Context context,
      String hotelId,
      HotelSearch search) {
    super(context);

    this.hotelId = hotelId;
    this.hotelSearch = search;
  }

  /**
   * The stopwatch wraps the whole fetch-and-parse chain, so the logged and tracked milliseconds
   * cover the network round trip plus JSON parsing. An error response still returns a result and
   * is still timed.
   */
  public static AllBookingOptions loadBookingOptions(
      String hotelId, HotelSearch search) {
    final AllBookingOptionsRequest request =
        new AllBookingOptionsRequest(hotelId, search);
    Stopwatch timer = Stopwatch.createStarted();
    final AllBookingOptions result = getBookingOptions(request);
    timer.stop();
    long time = timer.elapsed(TimeUnit.MILLISECONDS);
    Logger.debug("Loading all booking options took " + time + " ms");
    AnalyticsHelper.Companion.trackEvent("hotels_booking_options_loaded_timeellapsed", "milliseconds", time);
    return result;
  }

  public static AllBookingOptions getBookingOptions(AllBookingOptionsRequest request) {
    Logger.debug("Getting booking options...");
    return requestBookingOptions(request);
  }

  public static AllBookingOptions fetchBookingOptionsFromServer(final AllBookingOptionsRequest request) {
    // The request's parameters are form-encoded as UTF-8 name=value pairs joined with '&' and
    // appended after the '?' of the stays endpoint.
    final String parameters = org.apache.http.client.utils.URLEncodedUtils.format(request.getParameters(), "UTF-8");
    final String url = UrlConstants.baseUrl + "/api/hotel2/stays?" + parameters;
    HttpResponse response = new HttpRequest.RequestBuilder(url).build().execute();
    return parseResponse(request, response);
  }

  public static AllBookingOptions requestBookingOptions(AllBookingOptionsRequest request) {
    Logger.debug("Requesting booking options from the server...");
    return fetchBookingOptionsFromServer(request);
  }

  /**
   * The JSON body is used first, and the error is reported only when there is no body. Any
   * exception thrown while parsing or reporting is caught and recorded, so malformed or partial
   * JSON also ends in the empty fallback result.
   */
  public static AllBookingOptions parseResponse(AllBookingOptionsRequest request, HttpResponse response) {
    try {
      if (response.json != null) {
        return parseBookingOptionsJson(request, response.json);
      }
      if (response.error != null) {
        reportError(response.error);
      }
    } catch (Exception e) {
      NewRelicHelper.Companion.recordException(e);
    }
    return new AllBookingOptions(request.mHotelId);
  }

  public static AllBookingOptions parseBookingOptionsJson(AllBookingOptionsRequest request, JSONObject json)
      throws JSONException {
    ArrayList<BookingOption> boh = new ArrayList<>();
    ArrayList<BookingOption> best = new ArrayList<>();
    ArrayList<BookingOption> meta = new ArrayList<>();

    // Only the first entry of "hotels" is used. A missing "hotels", "amens" or "full_images"
    // array, or an empty "hotels" array, throws JSONException, and parseResponse then returns the
    // empty result.
    JSONObject hotelJson = json.getJSONArray("hotels").getJSONObject(0);
    JSONArray amenities = json.getJSONArray("amens");

    JSONArray imagesJson = hotelJson.getJSONArray("full_images");
    ArrayList<String> thumbnailUrls = new ArrayList<>();
    for (int i = 0; i < imagesJson.length(); i++) {
      thumbnailUrls.add(imagesJson.getJSONObject(i).getString("url"));
    }

    Hotel hotel = Hotel.create(hotelJson, amenities);

    JSONObject stays = json.getJSONObject("stays");
    // The stays object is keyed by hotel id. When it has no entry for this hotel, the three lists
    // stay empty, but the hotel and thumbnails are still set.
    if (stays.has(request.mHotelId)) {
      JSONObject staysForHotel = stays.getJSONObject(request.mHotelId);
      JSONArray bohJson = staysForHotel.getJSONArray("boh_stays");
      JSONArray bestJson = staysForHotel.getJSONArray("best_stays");
      JSONArray metaJson = staysForHotel.getJSONArray("meta_stays");
      parseOptionList(bohJson, boh);
      parseOptionList(bestJson, best);
      parseOptionList(metaJson, meta);
    }
    AllBookingOptions allBookingOptions = new AllBookingOptions(request.mHotelId, boh, best, meta);
    allBookingOptions.setThumbnailUrls(thumbnailUrls);
    allBookingOptions.setHotel(hotel);
    return allBookingOptions;
  }

  /**
   * Entries for which BookingOption.create returns null are skipped, so the list can be shorter
   * than the JSON array.
   */
  public static void parseOptionList(JSONArray optionsJson, List<BookingOption> container) throws JSONException {
    for (int i = 0; i < optionsJson.length(); i++) {
      JSONObject json = optionsJson.getJSONObject(i);
      BookingOption bookingOption = BookingOption.create(json);
      if (bookingOption != null) {
        container.add(bookingOption);
      }
    }
  }

  public static void reportError(VolleyError error) {
    NewRelicHelper.Companion.recordException(error);
  }

  @Override
  public AllBookingOptions loadInBackground() {
    return loadBookingOptions(hotelId, hotelSearch);
  }
}
