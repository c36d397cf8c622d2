/*
 * Price and count for one quote, read by FareCalendarIndex through price or getPrice.
 */
package app.discover.fares;

public class FareQuote {
    public int price;
    public int count;

    public FareQuote(int price, int count) {
        this.price = price;
        this.count = count;
    }

    public int getPrice() {
        return price;
    }
}
