package com.seltedex.android.hotels.data;

import ch.boye.httpclientandroidlib.message.BasicNameValuePair;

import e.a.a.g_2;

import f.d.d.c.e_2;
import f.d.d.c.f_2;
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
   * The key covers hotel id, dates, guests and rooms; two requests with the same values share a
   * cache key.
   */
  public int getCacheKey() {
    final e_2 hashFunction = f_2.a().a();
    // Uses the platform default charset, so keys may differ between devices with different default
    // charsets.
    hashFunction.a(mHotelId, Charset.defaultCharset());
    hashFunction.a(mSearch.getCheckIn());
    hashFunction.a(mSearch.getCheckOut());
    hashFunction.a(mSearch.getGuestCount());
    hashFunction.a(mSearch.getRoomCount());
    return hashFunction.a().b();
  }

  /**
   * Dates are sent as mediumDate strings and counts as decimal strings; wait_prices and
   * is_search_for_business are always "true".
   */
  public List<g_2> getParameters() {
    // format the search parameters:
    final String checkin = AppDateFormats.mediumDate.format(mSearch.getCheckIn());
    final String checkout = AppDateFormats.mediumDate.format(mSearch.getCheckOut());
    final String pax = String.valueOf(mSearch.getGuestCount());
    final String rooms = String.valueOf(mSearch.getRoomCount());
    final String waitPrices = String.valueOf(true);

    final List<g_2> parameters = new LinkedList<g_2>();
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
