package com.seltedex.android.discover.datatypes;

import android.text.TextUtils;

import com.seltedex.android.flights.data.models.City;
import com.seltedex.android.flights.data.models.FlightDeal;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Flight deals for one city, grouped by the category keys in the "deals" map.
 */
public class Deals {
  @SerializedName("city")
  public City city;
  @SerializedName("deals")
  public Map<Deals.Category, List<FlightDeal>> dealsByCategory;

  public Map<Deals.Category, List<FlightDeal>> getDeals() {
    return dealsByCategory;
  }

  /**
   * Returns null both when there is no map and when the category is absent.
   */
  public List<FlightDeal> getDealsFor(Deals.Category category) {
    return dealsByCategory != null ? dealsByCategory.get(category) : null;
  }

  /**
   * Find a deal matching the specified source URL
   *
   * @param category the deal category
   * @param sourceUrl the deal source url
   * @return the first deal matching the specified source url. Null if none are found.
   */
  public FlightDeal findDeal(Deals.Category category, String sourceUrl) {
    // An empty or null sourceUrl never matches any deal.
    List<FlightDeal> deals = getDealsFor(category);
    if (deals != null) {
      for (FlightDeal deal : deals) {
        if (!TextUtils.isEmpty(sourceUrl) && sourceUrl.equals(deal.getSourceUrl())) {
          return deal;
        }
      }
    }
    return null;
  }

  public enum Category {
    @SerializedName("best")
    BEST,
    @SerializedName("weekend")
    WEEKEND;
  }
}
