/*
 * Holds one flight deal: its id, title, count, price, label, source URL, subtitle, city, the
 * flight results behind it and results grouped under other category keys. findMatchingResult picks
 * the result priced like the deal. The deal is parceled field by field, with both result
 * collections packed into a single Bundle, so writeToParcel and the Parcel constructor must keep
 * the same order.
 */
package com.seltedex.android.flights.data.models;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.cache.itineraries.FlightDealCreator;

import com.seltedex.android.hotels.data.Price;

import java.util.ArrayList;
import java.util.HashMap;

public class FlightDeal implements Parcelable {
    public String dealId;
    public String title;
    /**
     * Stored as given, not derived from the size of flightResults.
     */
    public int count;
    public ArrayList<FlightResult> flightResults;
    /**
     * Map from category key to its results; the field constructor leaves it null, and only the
     * Parcel constructor fills it.
     */
    public HashMap<String, ArrayList<FlightResult>> otherCategoryResults;
    public Price price;
    public String label;
    public String sourceUrl;
    public String subtitle;
    public City city;

    public int getCount() {
        return count;
    }

    public Price getPrice() {
        return price;
    }

    /**
     * Scans results in list order and returns the first whose price amount equals the deal's price
     * amount. Returns null when the list is null, empty or has no match; the deal and every result
     * checked need a price.
     */
    public FlightResult findMatchingResult() {
        FlightResult result;
        for (int i = 0; flightResults != null && i < flightResults.size(); i++) {
            result = flightResults.get(i);
            if (result.getPrice().getAmount() == getPrice().getAmount()) return result;
        }
        return null;
    }

    public ArrayList<FlightResult> getFlightResults() {
        return flightResults;
    }

    public String getLabel() {
        return label;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public FlightDeal(String dealId, String title, int count, ArrayList<FlightResult> flightResults, Price price, String label, String sourceUrl, String subtitle, City city) {
        this.dealId = dealId;
        this.title = title;
        this.count = count;
        this.flightResults = flightResults;
        this.price = price;
        this.label = label;
        this.sourceUrl = sourceUrl;
        this.subtitle = subtitle;
        this.city = city;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // The result list and the per-category result map travel in a bundle.
    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        parcel.writeString(dealId);
        parcel.writeString(title);
        parcel.writeInt(count);
        parcel.writeParcelable(price, 0);
        parcel.writeString(label);
        parcel.writeString(sourceUrl);
        parcel.writeString(subtitle);
        parcel.writeValue(city);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("bundle_flight_results", flightResults);
        bundle.putSerializable("bundle_other_category_results_map", otherCategoryResults);
        parcel.writeBundle(bundle);
    }

    public static final Parcelable.Creator<FlightDeal> CREATOR = new FlightDealCreator();

    public FlightDeal(Parcel parcel) {
        dealId = parcel.readString();
        title = parcel.readString();
        count = parcel.readInt();
        price = parcel.readParcelable(Price.class.getClassLoader());
        label = parcel.readString();
        sourceUrl = parcel.readString();
        subtitle = parcel.readString();
        city = (City) parcel.readValue(City.class.getClassLoader());
        // The Bundle is read with FlightResult's class loader so the parceled results inside it
        // can be rebuilt.
        Bundle bundle = parcel.readBundle(FlightResult.class.getClassLoader());
        flightResults = bundle.getParcelableArrayList("bundle_flight_results");
        otherCategoryResults = (HashMap<String, ArrayList<FlightResult>>) bundle.getSerializable("bundle_other_category_results_map");
    }
}
