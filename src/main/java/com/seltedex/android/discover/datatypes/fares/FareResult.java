/*
 * Represents one fare answer: lowest and nonstop prices, their providers, and departure and return
 * date strings, filled from JSON and sent across Parcels in field order. The two-price constructor
 * builds the summaries returned by FareCalendarDay.minFareInRange, leaving providers and dates
 * null. equals compares prices and dates only.
 */
package com.seltedex.android.discover.datatypes.fares;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import app.discover.fares.FareResultCreator;

public class FareResult implements Parcelable {

    @SerializedName("nonstop_fare_provider")
    public String nonstopFareProvider;

    @SerializedName("departure_date")
    public String departureDate;

    /**
     * Primitive double, so a key absent from the JSON leaves the default 0.0.
     */
    @SerializedName("lowest_fare")
    public double lowestFare;

    @SerializedName("nonstop_fare")
    public double nonstopFare;

    @SerializedName("lowest_fare_provider")
    public String lowestFareProvider;

    @SerializedName("return_date")
    public String returnDate;

    public FareResult(String npro, String departureDate, double lf, double nsf, String lfpro,
                      String returndate) {
        this.nonstopFareProvider = npro;
        this.departureDate = departureDate;
        this.lowestFare = lf;
        this.nonstopFare = nsf;
        this.lowestFareProvider = lfpro;
        this.returnDate = returndate;
    }

    public FareResult(double lowestFare, double nonstopFare) {
        this(null, null, lowestFare, nonstopFare, null, null);
    }


    /**
     * true picks the nonstop fare, false the lowest fare.
     */
    public double getFare(boolean ns) {
        return ns ? getNonstopFare() : getLowestFare();
    }


    public String getDepartureDate() {
        return departureDate;
    }

    public double getLowestFare() {
        return lowestFare;
    }

    public String getLowestFareProvider() {
        return lowestFareProvider;
    }

    public double getNonstopFare() {
        return nonstopFare;
    }

    public String getNonstopFareProvider() {
        return nonstopFareProvider;
    }

    public String getReturnDate() {
        return returnDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order exactly.
        dest.writeString(nonstopFareProvider);
        dest.writeString(departureDate);
        dest.writeDouble(lowestFare);
        dest.writeDouble(nonstopFare);
        dest.writeString(lowestFareProvider);
        dest.writeString(returnDate);
    }

    public static final Parcelable.Creator<FareResult> CREATOR = new FareResultCreator();
    
    public FareResult(Parcel in) {
        nonstopFareProvider = in.readString();
        departureDate = in.readString();
        lowestFare = in.readDouble();
        nonstopFare = in.readDouble();
        lowestFareProvider = in.readString();
        returnDate = in.readString();
    }

    /**
     * Provider names are ignored, so two results with equal prices and dates but different
     * providers compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof FareResult) {
            FareResult fr = (FareResult)o;
            boolean departureDateEqual, returnDateEqual;
            // Dates match when both are null or both are equal strings; one null and one set gives
            // false.
            if (fr.getDepartureDate() == null && getDepartureDate() == null) {
                departureDateEqual = true;
            } else {
                departureDateEqual = fr.getDepartureDate() != null
                        && fr.getDepartureDate().equals(getDepartureDate());
            }
            if (fr.getReturnDate() == null && getReturnDate() == null) {
                returnDateEqual = true;
            } else {
                returnDateEqual = fr.getReturnDate() != null
                        && fr.getReturnDate().equals(getReturnDate());
            }
            // Prices are compared with ==, so they must be exactly equal, not merely close.
            return fr.getLowestFare() == getLowestFare()
                    && fr.getNonstopFare() == getNonstopFare() && departureDateEqual
                    && returnDateEqual;
        }
        return false;
    }
}
