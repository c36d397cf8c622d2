/*
 * Bundles the search settings for a price graph (origin, destination, fare calendar day, nonstop
 * flag, trip duration and currency) with the price list and the graph series drawn from them. The
 * full constructor fills everything except the graph, while the no-argument constructor leaves
 * every field at its default. Prices and graph can be replaced later through setters. Parceling
 * writes and reads the search settings in one fixed order, and prices and graph are not part of
 * the Parcel.
 */
package com.seltedex.android.discover.datatypes.pricegraph;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.discover.datatypes.Currency;
import com.seltedex.android.discover.datatypes.PriceSeries;
import com.seltedex.android.discover.datatypes.SimplifiedDestination;
import com.seltedex.android.discover.datatypes.fares.FareCalendarDay;
import com.seltedex.android.flights.data.models.Airport;

import java.util.List;

public class PriceGraphData implements Parcelable {

  // Search parameters
  private SimplifiedDestination origin;
  private SimplifiedDestination destination;
  private FareCalendarDay fareCalendarDay;
  private boolean nonstop;
  private int tripDuration;

  // Price data
  private List<Double> prices;

  // Currency data
  private Currency currency;

  /**
   * Drawable series for the prices; only setGraph assigns it, so it is null until that is called.
   */
  private PriceSeries<Double> graph;


  public PriceGraphData(SimplifiedDestination origin,
                        SimplifiedDestination destination,
                        FareCalendarDay fareCalendarDay,
                        List<Double> prices,
                        boolean nonstop,
                        Currency currency,
                        int tripDuration) {
    this.origin = origin;
    this.destination = destination;
    this.fareCalendarDay = fareCalendarDay;
    this.prices = prices;
    this.nonstop = nonstop;
    this.currency = currency;
    this.tripDuration = tripDuration;
  }

  public PriceGraphData() {
  }

  public SimplifiedDestination getOrigin() {
    return origin;
  }

  public SimplifiedDestination getDestination() {
    return destination;
  }

  public FareCalendarDay getFareCalendarDay() {
    return fareCalendarDay;
  }

  public List<Double> getPrices() {
    return prices;
  }

  public void setPrices(List<Double> prices) {
    this.prices = prices;
  }

  public boolean isNonstop() {
    return nonstop;
  }

  public Currency getCurrency() {
    return currency;
  }

  public int getTripDuration() {
    return tripDuration;
  }

  public PriceSeries<Double> getGraph() {
    return graph;
  }

  public void setGraph(PriceSeries<Double> graph) {
    this.graph = graph;
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them. Because prices and graph are not
   * in the Parcel, both stay null on an instance built here.
   */
  protected PriceGraphData(Parcel in) {
    origin = in.readParcelable(Airport.class.getClassLoader());
    destination = in.readParcelable(Airport.class.getClassLoader());
    fareCalendarDay = in.readParcelable(FareCalendarDay.class.getClassLoader());
    // The nonstop flag travels as one byte, where any nonzero value reads as true. writeToParcel
    // writes 1 for true and 0 for false.
    nonstop = in.readByte() != 0;
    currency = in.readParcelable(Currency.class.getClassLoader());
    tripDuration = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Any change to this sequence must be mirrored in the Parcel constructor, or later fields will
    // be read from the wrong positions.
    dest.writeParcelable(origin, flags);
    dest.writeParcelable(destination, flags);
    dest.writeParcelable(fareCalendarDay, flags);
    dest.writeByte((byte) (nonstop ? 1 : 0));
    dest.writeParcelable(currency, flags);
    dest.writeInt(tripDuration);
  }

  public static final Creator<PriceGraphData> CREATOR = new Creator<PriceGraphData>() {
    public PriceGraphData createFromParcel(Parcel source) {
      return new PriceGraphData(source);
    }

    public PriceGraphData[] newArray(int size) {
      return new PriceGraphData[size];
    }
  };
}
