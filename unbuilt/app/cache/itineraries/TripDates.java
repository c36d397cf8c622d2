package app.cache.itineraries;

import f.d.f.a.c_2;

/**
 * JSON model; the annotation values give the JSON keys, so renaming the fields leaves parsing
 * unchanged.
 */
public class TripDates {
    @c_2("departDate")
    public String departDate;
    @c_2("returnDate")
    public String returnDate;

    public String getDepartDate() {
        return this.departDate;
    }

    public String getReturnDate() {
        return this.returnDate;
    }
}
