/*
 * One priced day in a fare calendar: a Calendar date, the FareCalendarDay it came from and a
 * price. The roundTrip flag is passed to getFare when findResultIndex compares fares, and
 * compareTo orders entries by ascending price.
 */
package app.discover.fares;

import com.seltedex.android.discover.datatypes.fares.FareCalendarDay;
import com.seltedex.android.discover.datatypes.fares.FareResult;

import app.util.AppDateFormats;

import java.util.Calendar;

public class FareCalendarEntry implements Comparable<FareCalendarEntry> {

    public Calendar date;
    public FareCalendarDay day;
    public Double price;
    public boolean roundTrip = false;

    public FareCalendarEntry(Calendar date, FareCalendarDay day, double price, boolean roundTrip) {
        this.date = date;
        this.day = day;
        this.price = price;
        this.roundTrip = roundTrip;
    }

    public FareCalendarDay getDay() {
        return day;
    }

    public double getPrice() {
        return price;
    }

    public String getDateString() {
        return AppDateFormats.monthName.format(date.getTime());
    }

    /**
     * Returns the position of the first fare in the day whose getFare(roundTrip) equals price. A
     * price equal to Integer.MAX_VALUE or Integer.MIN_VALUE, a missing day or missing fares all
     * give -1.
     */
    public int findResultIndex() {
        if (price != Integer.MAX_VALUE && price != Integer.MIN_VALUE && day != null && day.getFares() != null) {
            for (int i = 0; i < day.getFares().size(); i++) {
                if (day.getFares().get(i).getFare(roundTrip) == price) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int compareTo(FareCalendarEntry another) {
        if (another.price == null || price == null) {
            return -1;
        }
        if (another.price < price) {
            return 1;
        } else if (another.price.equals(price)) {
            return 0;
        }
        return -1;
    }
}
