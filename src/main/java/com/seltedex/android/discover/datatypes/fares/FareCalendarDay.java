/*
 * Holds one calendar day's fares: a date, a list of per-tab fare results, and separate cheapest
 * and nonstop entries, parcelable for passing between components. getFare picks a result by tab
 * index, with -1 meaning the cheapest entry. minFareInRange walks getFare over a 1-based day range
 * to build a summary FareResult.
 */
package com.seltedex.android.discover.datatypes.fares;

import android.os.Parcel;
import android.os.Parcelable;

import app.discover.fares.FareCalendarDayCreator;

import java.util.Date;
import java.util.List;

public class FareCalendarDay implements Parcelable {

    public Date date;
    public List<FareResult> fares;
    public FareResult cheapestFare;
    public FareResult nonstopFare;

    public FareCalendarDay(Date date, List<FareResult> fares,
    		FareResult cheapestFare, FareResult nonstopFare) {
        this.date = date;
        this.fares = fares;
        this.cheapestFare = cheapestFare;
        this.nonstopFare = nonstopFare;
    }

    public Date getDate() {
        return date;
    }

    public List<FareResult> getFares() {
        return fares;
    }
    
    public FareResult getCheapestFare() {
    	return cheapestFare;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The date is sent as epoch milliseconds, so it must be non-null here; the Parcel
        // constructor rebuilds it with new Date.
        dest.writeLong(date.getTime());
        // The typed list is read back with FareResult.CREATOR, so only FareResult elements
        // round-trip.
        dest.writeTypedList(fares);
        dest.writeParcelable(cheapestFare, flags);
        dest.writeParcelable(nonstopFare, flags);
    }

    public static final Parcelable.Creator<FareCalendarDay> CREATOR = new FareCalendarDayCreator();

    public FareCalendarDay(Parcel in) {
        long dateLong = in.readLong();
        date = new Date(dateLong);
        fares = in.createTypedArrayList(FareResult.CREATOR);
        cheapestFare = in.readParcelable(FareResult.class.getClassLoader());
        nonstopFare = in.readParcelable(FareResult.class.getClassLoader());
    }

    public FareResult getFare(int tab_index) {
        // Index -1 selects the cheapest entry instead of a list position.
        if (tab_index == -1) {
            return getCheapestFare();
        }
        // Indices at or past the end of the list, including any index into an empty list, give
        // null.
        if (fares.size() > 0 && fares.size()>tab_index) {
            return fares.get(tab_index);
        }
        return null;

    }
    
	/**
	 * This function takes a start and end day of the stored calendar
	 * month and returns the minimum fare and 
	 * minimum non-stop fare seen in that period as a FareResult object.
	 * The min fare is set to Double.MAX_VALUE if no data is found
	 */
	public FareResult minFareInRange(int start, int end){
		Double min = Double.MAX_VALUE;
		Double nonstopMin = Double.MAX_VALUE;
		// start is 1-based and end is inclusive: start 2 and end 4 check indices 1, 2 and 3, while
		// start 0 also visits index -1, which getFare maps to the cheapest entry.
		for (int i = start-1; i < end; i++) {
			// Missing entries are skipped, so a range with no data leaves both minimums at
			// Double.MAX_VALUE.
			if (getFare(i) == null) continue;
			min = Math.min(min, getFare(i).getLowestFare());
			nonstopMin = Math.min(nonstopMin, getFare(i).getNonstopFare());
		}
		// The summary carries only the two fares; its providers and dates are null.
		return new FareResult(min, nonstopMin);
	}
}
