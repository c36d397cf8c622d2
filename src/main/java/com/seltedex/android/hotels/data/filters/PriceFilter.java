/*
 * Keeps hotels whose known price is at or below a fraction of an upper price bound. The bound is
 * computed from the hotel list and price map whenever setHotelsAndPriceMap is called, and the
 * user's slider sets the fraction. A ceiling of 1 turns the filter off.
 */
package com.seltedex.android.hotels.data.filters;

import com.seltedex.android.hotels.data.BaseHotel;
import com.seltedex.android.hotels.data.PricesResponse;

import app.util.ItemPredicate;
import app.hotel.helpers.PriceStats;

import java.util.List;
import java.util.Map;

public class PriceFilter implements ItemPredicate<BaseHotel> {

    public List<BaseHotel> mHotels;
    public Map<String, PricesResponse> mHotelIdToPricesResponseMap;

    public int mHighestHotelPrice; // Upper price bound over all hotels, see findUpperBound()
    public float mPriceCeiling; // Fraction of the highest price that user want to see the hotels at - [0, 1] range

    public PriceFilter() {
        super();
        mHotels = null;
        mHotelIdToPricesResponseMap = null;
        mHighestHotelPrice = 0;
        mPriceCeiling = 1;
        clear();
    }

    public void clear() {
        setPriceCeiling(1);
    }

    public double getHighestHotelPrice() {
        return mHighestHotelPrice;
    }

    public float getPriceCeiling() {
        return mPriceCeiling;
    }

    public boolean isActiveFilter() {
        return mPriceCeiling < 1;
    }

    /**
     * Keeps references to both collections and recomputes the bound straight away.
     */
    public void setHotelsAndPriceMap(
            List<BaseHotel> hotels, Map<String, PricesResponse> hotelIdToPricesResponseMap) {
        mHotels = hotels;
        mHotelIdToPricesResponseMap = hotelIdToPricesResponseMap;
        findUpperBound();
    }

    public void setPriceCeiling(float value) {
        mPriceCeiling = value;
    }

    /**
     * With missing or empty data the previous bound is kept, starting at 0.
     */
    private void findUpperBound() {
        if (mHotels == null || mHotelIdToPricesResponseMap == null ||
                mHotels.isEmpty() || mHotelIdToPricesResponseMap.isEmpty()) {
            return;
        }
        // PriceStats gets the hotels, prices and 0.9; its result is then passed through
        // roundUpWithMargin.
        mHighestHotelPrice =
                PriceStats.roundUpWithMargin(
                        PriceStats.percentilePrice(mHotels, mHotelIdToPricesResponseMap, 0.9f));
    }

    @Override
    public boolean passes(BaseHotel hotel) {
        // An exact ceiling of 1 or no price map passes every hotel.
        if (mPriceCeiling == 1 || mHotelIdToPricesResponseMap == null) {
            return true;
        }
        // Hotels without a known price do not pass an active price filter
        PricesResponse priceResponse = mHotelIdToPricesResponseMap.get(hotel.getId());
        if (priceResponse == null || Double.isNaN(priceResponse.getPrice().getAmount())) {
            return false;
        }
        // With bound 200 and ceiling 0.5 the cutoff is 100: a hotel priced 100 passes and one
        // priced 120 fails.
        return priceResponse.getPrice().getAmount() <= mHighestHotelPrice * mPriceCeiling;
    }
}
