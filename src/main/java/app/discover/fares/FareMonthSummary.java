package app.discover.fares;

import java.util.HashMap;

/**
 * For given outbound: contains prices for all return days.
 */
public class FareMonthSummary {
    /**
     * Keyed by return date string.
     */
    public HashMap<String, FareQuote> quotes;
    public int minPrice;
    public int maxPrice;

    public FareMonthSummary() {
        quotes = new HashMap<>();
        // The sentinels stay until a price updates them.
        minPrice = Integer.MAX_VALUE;
        maxPrice = Integer.MIN_VALUE;
    }
}
