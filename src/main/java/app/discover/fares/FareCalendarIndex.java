/*
 * Indexes fare quotes for one origin, destination and currency. The months map takes an outbound
 * date string in yyyy-MM-dd form to a FareMonthSummary whose quotes are keyed by return date. The
 * range methods format their Calendar arguments the same way, look the keys up and answer with a
 * "min,max" string, or null when nothing matches. updateMin and updateMax fold prices into running
 * extremes that start at Integer.MAX_VALUE and Integer.MIN_VALUE.
 */
package app.discover.fares;

import com.seltedex.android.discover.datatypes.Currency;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class FareCalendarIndex {

    public HashMap<String, FareMonthSummary> months;
    public int selected;
    public String origin;
    public String destination;
    public Currency currency;
    public int minPrice = Integer.MAX_VALUE;
    public int maxPrice = Integer.MIN_VALUE;

    public void updateMax(int price) {
        maxPrice = price > maxPrice ? price : maxPrice;
    }

    public void updateMin(int price) {
        minPrice = price < minPrice ? price : minPrice;
    }

    public FareCalendarIndex() {
        months = new HashMap<>();
    }

    public FareCalendarIndex(String origin, String destination, Currency currency) {
        this.origin = origin;
        this.destination = destination;
        this.currency = currency;
        months = new HashMap<>();
    }

    /**
     * Treats day as the return date and scans outbound dates from day back sixteen days, seventeen
     * in all, collecting each quote for day. Example: if quotes of 120 and 95 are found the result
     * is "95,120"; if none are found the result is null.
     */
    public String getDayPriceRange(Calendar day){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String datestring = formatter.format(day.getTime());
        Calendar caldate = Calendar.getInstance();
        caldate.setTime(day.getTime());
        int min,max;
        min = Integer.MAX_VALUE;
        max = Integer.MIN_VALUE;
        for(int i=0; i<=16; i++){
            String holder = formatter.format(caldate.getTime());
            if (months.containsKey(holder)){
                if(months.get(holder).quotes.get(datestring)!=null){
                    int holderprice = months.get(holder).quotes.get(datestring).price;
                    if(holderprice < min)
                        min = holderprice;
                    if(holderprice > max)
                        max = holderprice;
                }
            }
            caldate.add(Calendar.DATE,-1);
        }
        if(min == Integer.MAX_VALUE || max == Integer.MIN_VALUE)
            return null;

        return min + "," + max;
    }

    /**
     * Returns the stored extremes of the summary keyed by day's date, including the unchanged
     * starting values if that summary was never updated.
     */
    public String getMonthPriceRange(Calendar day){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String datestring = formatter.format(day.getTime());
        if(months.get(datestring)!=null){
            int min,max;
            min = months.get(datestring).minPrice;
            max = months.get(datestring).maxPrice;
            return min + "," + max;
        }
        return null;
    }

    public String getRoundTripPrice(Calendar outboundDay, Calendar inboundDay){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String outDateString = formatter.format(outboundDay.getTime());
        String inDateString = formatter.format(inboundDay.getTime());
        if(months.get(outDateString)!=null){
            if(months.get(outDateString).quotes.get(inDateString) != null){
                // Example: a quote of 100 gives "100,133"; the second value is truncated toward
                // zero by the int cast.
                int price =  months.get(outDateString).quotes.get(inDateString).getPrice();
                return price + "," + (int)(price * 1.33);
            }
        }
        return null;
    }
}
