/*
 * Turns one JSON price object into an immutable result that holds the base price, the ecstasy
 * value, an API-bookable flag, an optional SMBSummary and an optional Urgency. create does all
 * parsing and defaulting, the constructor only stores values, and getDiscountPercentNumber
 * compares the Urgency's full price with the base price.
 */
package com.seltedex.android.hotels.data;

import com.google.gson.Gson;
import com.seltedex.android.hotels.data.smb.SMBSummary;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public final class PricesResponse {

  /**
   * Only currency_code, price_no_tax and ecstasy are required, and a missing one makes getString
   * or getDouble throw JSONException; the other keys fall back to 0 or false.
   */
  public static PricesResponse create(JSONObject jsonObject) throws JSONException {
    String currencyCode = jsonObject.getString("currency_code");
    Price price = new Price(jsonObject.getDouble("price_no_tax"), currencyCode);
    double ecstasy = jsonObject.getDouble("ecstasy");
    double nonSalePrice = jsonObject.optDouble("non_sale_price", 0);
    int roomsLeft = jsonObject.optInt("rooms_left");
    boolean shortTermRate = jsonObject.optBoolean("short_term_rate");
    boolean mobileOnlyRate = jsonObject.optBoolean("mobile_only_rate");
    boolean anyApiBookable = jsonObject.optBoolean("any_api_bookable", false);
    final JSONObject jsonSmbSummary = jsonObject.optJSONObject("smb_summary");
    // The nested object is written back to a string and parsed by Gson into SMBSummary; a missing
    // or non-object smb_summary gives null.
    final SMBSummary smbSummary = jsonSmbSummary != null
        ? GsonInstrumentation.fromJson(new Gson(), JSONObjectInstrumentation.toString(jsonSmbSummary), SMBSummary.class) : null;
    Price sale = (nonSalePrice != 0.0 ? new Price(nonSalePrice, currencyCode) : null);
    // Urgency is left out only when there is no sale price and rooms_left is 0 or less;
    // non_sale_price 0 with rooms_left 3 still gives an Urgency with a null sale price.
    Urgency urgency = (sale == null && roomsLeft <= 0) ? null :
      new Urgency(sale, roomsLeft, shortTermRate, mobileOnlyRate);
    return new PricesResponse(price, urgency, ecstasy, anyApiBookable, smbSummary);
  }

  public final Price mPrice;

  public final Urgency mUrgency;  // nullable

  public final double mEcstasy;

  public final boolean mApiBookable;

  public final SMBSummary mSmbOffer; // nullable

  public PricesResponse(Price price, Urgency urgency, double ecstasy, boolean apiBookable, SMBSummary smbOffer) {
    mPrice = price;
    mUrgency = urgency;
    mEcstasy = ecstasy;
    mApiBookable = apiBookable;
    mSmbOffer = smbOffer;
  }

  public double getEcstasy() {
    return mEcstasy;
  }

  public Price getPrice() {
    return mPrice;
  }

  public Urgency getUrgency() {
    return mUrgency;
  }

  public boolean isApiBookable() {
    return mApiBookable;
  }

  public SMBSummary getSmbOffer() {
    return mSmbOffer;
  }

  /**
   * Rounds (full - price) / full to the nearest whole percent by adding 0.005 before it scales and
   * truncates: full 300 and price 199 give 0.3367, then 34.17, then 34.
   */
  public int getDiscountPercentNumber() {
    if (mUrgency != null && mUrgency.getFullPrice() != null) {
      final double fullPrice = mUrgency.getFullPrice().getAmount();
      final double result = (fullPrice - getPrice().getAmount()) / fullPrice;
      return (int) ((result + 0.005) * 100);
    } else {
      return 0;
    }
  }
}
