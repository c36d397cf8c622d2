/*
 * Keeps a fare option group when any of its options has a fare whose airline code is on the
 * whitelist inherited from WhiteListFilter. A null or empty whitelist lets every group through.
 * Parcelling writes the whitelist as a string array, and the Parcel constructor hands the Parcel
 * to the superclass to read it back.
 */
package com.seltedex.android.flights.data.filters;

import android.os.Parcel;
import android.os.Parcelable;

import app.flights.parcel.AirlineFilterCreator;
import app.cache.itineraries.FareOption;
import app.cache.itineraries.FareOptionGroup;
import app.util.WhiteListFilter;

public class AirlineFilter extends WhiteListFilter<FareOptionGroup> implements Parcelable {

    public static final Parcelable.Creator<AirlineFilter> CREATOR = new AirlineFilterCreator();

    public AirlineFilter() {
        super();
    }

    public AirlineFilter(Parcel in) {
        super(in);
    }

    @Override
    public boolean passes(FareOptionGroup fog) {
        if (whiteList == null || whiteList.size() == 0) {
            return true;
        }
        // One match is enough: with whitelist {A} and options on airlines A and B, the group
        // passes on the A option.
        for (FareOption t: fog.getOptions()) {

            if (whiteList.contains(t.getFare().getAirlineCode())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringArray(whiteList.toArray(new String[whiteList.size()]));
    }
}
