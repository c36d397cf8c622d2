/*
 * Holds a trip's departure and return dates as strings, which Gson maps from the departDate and
 * returnDate JSON keys.
 */
package app.cache.itineraries;

import com.google.gson.annotations.SerializedName;

public class TripDates {
    @SerializedName("departDate")
    public String departDate;
    @SerializedName("returnDate")
    public String returnDate;

    public String getDepartDate() {
        return this.departDate;
    }

    public String getReturnDate() {
        return this.returnDate;
    }
}
