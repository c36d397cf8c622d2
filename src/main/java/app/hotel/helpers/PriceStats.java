/*
 * Summarises hotel prices for a list of hotels using a rates map keyed by hotel id. Hotels with no
 * rate entry, or with a price that is not positive after the int cast, are ignored by both
 * statistics. Both statistics return 0 when no hotel remains.
 */
package app.hotel.helpers;

import com.seltedex.android.hotels.data.BaseHotel;
import com.seltedex.android.hotels.data.PricesResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PriceStats {
    /**
     * Calculates the price of the hotels at percentileFraction of the
     * priced hotels (0.9 means 90th percentile). Prices are truncated to
     * whole units.
     */
    public static int percentilePrice(List<BaseHotel> hotels,
                                      Map<String, PricesResponse> hotelRates, float percentileFraction) {
        ArrayList<Integer> priceList = new ArrayList<Integer>();
        for (BaseHotel hotel : hotels) {
            if (hotelRates.get(hotel.getId()) != null) {
                int lowestPrice = (int) hotelRates.get(hotel.getId())
                        .getPrice().getAmount();
                // Excluding hotels for which we have no prices
                if (lowestPrice > 0) {
                    priceList.add(lowestPrice);
                }
            }
        }
        if (priceList.isEmpty()) {
            return 0;
        }
        Collections.sort(priceList);
        // For example, fraction 0.9 over 10 prices gives index 8, the ninth lowest; with one price
        // the index is -1 and is clamped to the lowest.
        int index = (int) (percentileFraction * priceList.size()) - 1;
        return priceList.get(index < 0 ? 0 : index);
    }

    public static int roundUpToHundred(int price) {
        // Integer division rounds up to the next multiple of 100, so 250 becomes 300 and 300 stays
        // 300.
        return ((price + 99) / 100) * 100;
    }

    public static int roundUpWithMargin(int price) {
        // Adds one extra hundred after rounding, so 250 becomes 400.
        return roundUpToHundred(price) + 100;
    }

    public static int averagePrice(List<BaseHotel> hotels,
                                   Map<String, PricesResponse> hotelRates) {
        int averagePrice = 0;
        int numResults = 0;
        for (BaseHotel hotel : hotels) {
            if (hotelRates.get(hotel.getId()) != null) {
                int hotelPrice = (int) hotelRates.get(hotel.getId()).getPrice()
                        .getAmount();
                if (hotelPrice > 0) {
                    averagePrice += hotelPrice;
                    numResults++;
                }
            }
        }
        if (numResults == 0) {
            return 0;
        }
        // Integer division truncates the mean, so prices 100 and 151 average to 125.
        averagePrice /= numResults;
        return averagePrice;
    }
}
