/*
 * Requests the in-app booking options for one hotel stay from the booking_options endpoint and
 * wraps them in InAppBookingData. The constructor fixes every search parameter. loadInBackground
 * syncs credit cards for a signed-in user, builds the URL-encoded query, sends it in a single
 * 40-second attempt and parses the stays listed under the hotel's id. Any failure is recorded and
 * leaves bookingData unchanged, so the loader returns null unless an earlier load on this instance
 * succeeded.
 */
package app.hotels.booking;

import android.content.Context;

import org.apache.http.message.BasicNameValuePair;

import com.android.volley.DefaultRetryPolicy;
import com.seltedex.android.hotels.data.InAppBookingData;
import com.seltedex.android.hotels.data.InAppBookingOption;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.payments.CreditCardService;
import com.seltedex.android.util.AndroidUtils;

import app.UrlConstants;
import app.HttpClient.HttpRequest;
import app.HttpClient.HttpResponse;
import app.util.AppDateFormats;
import app.util.BaseAsyncTaskLoader;
import app.util.Logger;

import org.apache.http.client.utils.URLEncodedUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This loader loads booking option data
 * {@link InAppBookingData} from the backend.
 */
public final class InAppBookingOptionsLoader extends
  BaseAsyncTaskLoader<InAppBookingData> {

  public final String hotelId;
  public final long checkInMs;
  public final long checkOutMs;
  public final int guestCount;
  public final int roomCount;
  public final String backend;
  public final double price;
  public final String currency;
  public final String couponCodes;

  /**
   * It is volatile because it is written on the background thread. It holds the last successful
   * result, which a failed load returns again.
   */
  public volatile InAppBookingData bookingData;

  /**
   * Creates the {@code InAppBookingOptionsLoader}.
   *
   * @param context The associated {@code Context}
   * @param hotelId     The ID of the hotel for which to retrieve options
   * @param checkInMs   The check in date as milliseconds
   * @param checkOutMs  The check out date as milliseconds
   * @param guestCount  The number of guests for the search
   * @param roomCount   The number of rooms for the search
   * @param backend     The backend for the booking
   * @param price       The price of the booking
   * @param currency    The currency of the booking
   * @param couponCodes The coupon codes, sent only when not empty
   */
  public InAppBookingOptionsLoader(Context context, String hotelId,
    long checkInMs, long checkOutMs, int guestCount, int roomCount,
    String backend, double price, String currency, String couponCodes) {
    super(context);
    this.hotelId = hotelId;
    this.checkInMs = checkInMs;
    this.checkOutMs = checkOutMs;
    this.guestCount = guestCount;
    this.roomCount = roomCount;
    this.backend = backend;
    this.couponCodes = couponCodes;
    this.price = price;
    this.currency = currency;
  }

  @Override
  public InAppBookingData loadInBackground() {
    try {
      if (AndroidUtils.isLoggedIn()) {
        // Card sync runs only for a signed-in user. An exception from it skips the options request
        // entirely and lands in the outer catch.
        CreditCardService.syncCreditCards();
      }

      final String url;

      Logger.debug("Getting in-app booking option data...");
      // The order of additions here is the order of the parameters in the query string.
      List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
      params.add(new BasicNameValuePair("id", hotelId));
      params.add(new BasicNameValuePair("backend", backend));
      // Double.toString yields, for example, "120.5" for 120.5 and "100.0" for 100.
      params.add(new BasicNameValuePair("price", Double.toString(price)));
      params.add(new BasicNameValuePair("currency", currency));
      params.add(new BasicNameValuePair("check_in", AppDateFormats.mediumDate
        .format(checkInMs)));
      params.add(new BasicNameValuePair("check_out", AppDateFormats.mediumDate
        .format(checkOutMs)));
      params.add(new BasicNameValuePair("guests", Integer.toString(guestCount)));
      params.add(new BasicNameValuePair("rooms", Integer.toString(roomCount)));
      // couponCodes must not be null, since isEmpty is called on it; an empty string leaves
      // coupon_codes out of the query.
      if (!couponCodes.isEmpty()) {
        params.add(new BasicNameValuePair("coupon_codes", couponCodes));
      }
      // Each name and value is encoded as UTF-8 and the pairs are joined with '&', giving for
      // example id=h1&backend=b&price=100.0 and so on, with spaces becoming '+'.
      final String encodedParams = URLEncodedUtils.format(params,
        "UTF-8");
      url = UrlConstants.baseUrl
        + "/api/hotel2/booking_options" + '?' + encodedParams;

      HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder(url);
      // 40 second timeout without retries
      final int longRunningReadTimeoutMillis = 40000;
      // With zero retries, Volley's 1.0 backoff multiplier never takes effect, so one request
      // waits up to 40000 ms.
      builder.setRetryPolicy(new DefaultRetryPolicy(longRunningReadTimeoutMillis, 0, 1.0F));
      HttpResponse rsp = builder.build().execute();

      if (rsp.json != null) {
        try {
          List<InAppBookingOption> options =
            new ArrayList<InAppBookingOption>();

          // getBoolean throws when boh_provider_substituted is missing, which fails the whole
          // parse. The opt reads fall back to 0 or an empty string instead.
          final boolean bohProviderSubstituted = rsp.json.getBoolean("boh_provider_substituted");
          final long originalPriceNoTax = rsp.json.optLong("original_price_no_tax");
          final String originalCurrency = rsp.json.optString("original_currency");
          final String originalProviderCode = rsp.json.optString("original_provider_code");

          final JSONObject allStaysJson = rsp.json.optJSONObject("stays");
          // The stays are keyed by hotel id. If stays or this hotel's entry is missing, the result
          // is still built, with an empty option list.
          if (allStaysJson != null && allStaysJson.has(hotelId)) {
            final JSONObject staysJson = allStaysJson.getJSONObject(hotelId);

            final JSONArray staysArray = staysJson.getJSONArray("stays");
            final int size = staysArray.length();
            for (int i = 0; i < size; ++i) {
              JSONObject staysData = staysArray.getJSONObject(i);
              options.add(InAppBookingOption.Companion.create(staysData));
            }
          }
          // The field is replaced only after every stay has parsed, so a failed parse keeps the
          // previous data.
          bookingData = new InAppBookingData(options,
            hotelId, checkInMs,
            checkOutMs, guestCount, roomCount, bohProviderSubstituted, originalPriceNoTax, originalCurrency, originalProviderCode);
        } catch (JSONException e) {
          // A parse failure is reported together with the request URL, and bookingData keeps its
          // previous value.
          NewRelicHelper.Companion.recordJsonException(e.getMessage(), url);
          NewRelicHelper.Companion.recordException(e);
        }
      } else {
        NewRelicHelper.Companion.recordException(rsp.error);
        if (rsp.error.networkResponse != null) {
          NewRelicHelper.Companion.recordException(rsp.error);
        }
      }
    } catch (Exception e) {
      // Anything thrown earlier, including by the card sync or the request itself, ends here, and
      // the previous bookingData is returned.
      NewRelicHelper.Companion.recordException(e);
    }

    return bookingData;
  }
}
