/*
 * Holds one deal as twelve final references, set by either constructor and read back by plain
 * getters. The Parcel constructor and writeToParcel form a pair that handles the same fields in
 * the same order. Strings go as strings and the discount as an int. Each date goes as its
 * millisecond instant through readCalendar and writeCalendar. The prices and filters go as nested
 * Parcelables, and the categories as a string list. A field added to one must be added to the
 * other at the same position.
 */
package com.seltedex.android.flights.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.cache.itineraries.FlightResultCreator;

import com.seltedex.android.flights.data.filters.Filters;
import com.seltedex.android.hotels.data.Price;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One flight deal result: a round trip between two airports on given dates, with its usual
 * (expected) price and the discounted price per person.
 */
public class FlightResult implements Parcelable {
    /**
     * The references are final, but Calendar is mutable and the getters return these same objects,
     * so a caller that changes a date changes this result.
     */
    private final String cityId;
    private final String destinationCode;
    private final int discount;
    private final String originCode;
    private final Calendar returnDate;
    private final Calendar departureDate;
    private final Price originalPrice;
    private final Price discountedPrice;
    private final String fromCityId;
    private final String searchTime;
    private final List<String> categories;
    private final Filters filters;

    public static final Parcelable.Creator<FlightResult> CREATOR = new FlightResultCreator();

    public FlightResult(String cityId, String destinationCode, int discount, String originCode,
            Calendar returnDate, Calendar departureDate, Price originalPrice, Price discountedPrice,
            String fromCityId, String searchTime, List<String> categories, Filters filters) {
        this.cityId = cityId;
        this.destinationCode = destinationCode;
        this.discount = discount;
        this.originCode = originCode;
        this.returnDate = returnDate;
        this.departureDate = departureDate;
        this.originalPrice = originalPrice;
        this.discountedPrice = discountedPrice;
        this.fromCityId = fromCityId;
        this.searchTime = searchTime;
        this.categories = categories;
        this.filters = filters;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public FlightResult(Parcel parcel) {
        cityId = parcel.readString();
        destinationCode = parcel.readString();
        discount = parcel.readInt();
        originCode = parcel.readString();
        returnDate = readCalendar(parcel);
        departureDate = readCalendar(parcel);
        // The Price class loader lets readParcelable find the class named in the parcel. A null
        // price written by writeParcelable reads back as null.
        originalPrice = parcel.readParcelable(Price.class.getClassLoader());
        discountedPrice = parcel.readParcelable(Price.class.getClassLoader());
        fromCityId = parcel.readString();
        searchTime = parcel.readString();
        // readStringList fills the fresh list, so categories is never null after unparcelling. A
        // null list written by writeStringList comes back empty.
        ArrayList<String> list = new ArrayList<String>();
        parcel.readStringList(list);
        categories = list;
        filters = parcel.readParcelable(Filters.class.getClassLoader());
    }

    /**
     * Calendar.getInstance uses this process's default time zone and locale, so the instant
     * survives but the original calendar's zone does not.
     */
    private static Calendar readCalendar(Parcel parcel) {
        long millis = parcel.readLong();
        // Long.MIN_VALUE is the marker writeCalendar uses for a missing date.
        if (millis == Long.MIN_VALUE) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    private static void writeCalendar(Parcel parcel, Calendar calendar) {
        // Only the millisecond instant is written; a null date becomes the Long.MIN_VALUE marker.
        parcel.writeLong(calendar == null ? Long.MIN_VALUE : calendar.getTimeInMillis());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(cityId);
        parcel.writeString(destinationCode);
        parcel.writeInt(discount);
        parcel.writeString(originCode);
        writeCalendar(parcel, returnDate);
        writeCalendar(parcel, departureDate);
        // writeParcelable records the class name before the contents, which readParcelable needs
        // to rebuild the same type.
        parcel.writeParcelable(originalPrice, flags);
        parcel.writeParcelable(discountedPrice, flags);
        parcel.writeString(fromCityId);
        parcel.writeString(searchTime);
        parcel.writeStringList(categories);
        parcel.writeParcelable(filters, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The destination city id. */
    public String getCityId() {
        return cityId;
    }

    public String getDestinationCode() {
        return destinationCode;
    }

    public String getOriginCode() {
        return originCode;
    }

    /** The origin as this result names it: its airport code. */
    public String getOriginName() {
        return originCode;
    }

    public String getFromCityId() {
        return fromCityId;
    }

    public Calendar getDepartureDate() {
        return departureDate;
    }

    public Calendar getReturnDate() {
        return returnDate;
    }

    /** Percent off the expected price. */
    public int getDiscount() {
        return discount;
    }

    public Price getOriginalPrice() {
        return originalPrice;
    }

    public Price getDiscountedPrice() {
        return discountedPrice;
    }

    /** The price one traveller pays. */
    public Price getPrice() {
        // The same object getDiscountedPrice returns; originalPrice is the undiscounted one.
        return discountedPrice;
    }

    public String getSearchTime() {
        return searchTime;
    }

    public List<String> getCategories() {
        // Null only when the first constructor was given null; after a Parcel round trip it is at
        // least an empty list.
        return categories;
    }

    public Filters getFilters() {
        return filters;
    }
}
