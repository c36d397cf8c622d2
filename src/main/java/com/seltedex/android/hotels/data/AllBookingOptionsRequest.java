/*
 * Describes a booking-options request for one hotel and search, turning it into a 32-bit cache key
 * and into the name-value pairs sent with the request. Both methods read the same HotelSearch
 * fields (check-in, check-out, guest and room counts), so mSearch must be non-null before either
 * is called.
 */
package com.seltedex.android.hotels.data;

import org.apache.http.message.BasicNameValuePair;

import org.apache.http.NameValuePair;

import com.google.common.hash.Hasher;
import com.google.common.hash.Hashing;
import app.util.AppDateFormats;

import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.List;

public class AllBookingOptionsRequest {

  public final String mHotelId;
  public final HotelSearch mSearch;

  public AllBookingOptionsRequest(final String hotelId, final HotelSearch search) {
    mHotelId = hotelId;
    mSearch = search;
  }

  /**
   * Feeds the hotel id, both dates as longs and both counts into one Murmur3 32-bit hasher in a
   * fixed order, so equal requests give equal keys; different requests can still collide.
   */
  public int getCacheKey() {
    final Hasher hashFunction = Hashing.murmur3_32().newHasher();
    hashFunction.putString(mHotelId, Charset.defaultCharset());
    hashFunction.putLong(mSearch.getCheckIn());
    hashFunction.putLong(mSearch.getCheckOut());
    hashFunction.putInt(mSearch.getGuestCount());
    hashFunction.putInt(mSearch.getRoomCount());
    return hashFunction.hash().asInt();
  }

  public List<NameValuePair> getParameters() {
    // format the search parameters:
    final String checkin = AppDateFormats.mediumDate.format(mSearch.getCheckIn());
    final String checkout = AppDateFormats.mediumDate.format(mSearch.getCheckOut());
    final String pax = String.valueOf(mSearch.getGuestCount());
    final String rooms = String.valueOf(mSearch.getRoomCount());
    final String waitPrices = String.valueOf(true);

    // Parameters come out in insertion order, and wait_prices and is_search_for_business are
    // always sent as "true".
    final List<NameValuePair> parameters = new LinkedList<NameValuePair>();
    parameters.add(new BasicNameValuePair("id", mHotelId));
    parameters.add(new BasicNameValuePair("check_in", checkin));
    parameters.add(new BasicNameValuePair("check_out", checkout));
    parameters.add(new BasicNameValuePair("pax", pax));
    parameters.add(new BasicNameValuePair("rooms", rooms));
    parameters.add(new BasicNameValuePair("wait_prices", waitPrices));
    parameters.add(new BasicNameValuePair("is_search_for_business", "true"));
    return parameters;
  }
}
