/*
 * Carries the parts of one fare calendar result under a single search id: lengths, months, a
 * string-keyed price map, dates, a result count, a currency and destinations. Only months and
 * priceMap have getters; the rest are read as public fields.
 */
package app.discover.fares;

import com.seltedex.android.discover.datatypes.Currency;
import com.seltedex.android.discover.datatypes.fares.FareCalendarMonth;

import app.discover.model.TopBottomPair;

import java.util.List;
import java.util.Map;

public class FareCalendarData {

    public String searchId;
    public Integer[] lengths;

    public List<FareCalendarMonth> months;

    public Map<String, TopBottomPair<Integer>> priceMap;
    public String[] dates;
    public Integer resultCount;
    public Currency currency;
    public String[] destinations;

    /**
     * Stores every argument as given, so the arrays, list and map stay shared with the caller and
     * later changes on either side are visible to both.
     */
    public FareCalendarData(String searchId,
                            Integer[] lengths,
                            List<FareCalendarMonth> months,
                            Map<String, TopBottomPair<Integer>> priceMap,
                            String[] dates,
                            Integer resultCount,
                            Currency currency,
                            String[] destinations) {

        this.searchId = searchId;
        this.lengths = lengths;
        this.months = months;
        this.priceMap = priceMap;
        this.dates = dates;
        this.resultCount = resultCount;
        this.currency = currency;
        this.destinations = destinations;
    }

    public List<FareCalendarMonth> getMonths() {
        return months;
    }

    public Map<String, TopBottomPair<Integer>> getPriceMap() {
        return priceMap;
    }
}
