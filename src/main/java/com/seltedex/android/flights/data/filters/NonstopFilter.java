/*
 * Acts as a predicate over fare option groups, driven by one flag. While the flag is off, every
 * group passes; while it is on, only groups holding exactly one option pass. The flag is parcelled
 * as a single byte, 1 for true and 0 for false.
 */
package com.seltedex.android.flights.data.filters;

import android.os.Parcel;
import android.os.Parcelable;

import app.flights.parcel.NonstopFilterCreator;
import app.cache.itineraries.FareOptionGroup;
import app.util.ItemPredicate;

public class NonstopFilter implements ItemPredicate<FareOptionGroup>, Parcelable {

    public static final Parcelable.Creator<NonstopFilter> CREATOR = new NonstopFilterCreator();

    public boolean nonstopOnly;

    public NonstopFilter() {
        this.nonstopOnly = false;
    }

    public NonstopFilter(Parcel in) {
        // Any nonzero byte reads as true, matching the 1 or 0 written by writeToParcel.
        this.nonstopOnly = in.readByte() != 0;
    }

    public void setNonstopOnly(boolean nonstopOnly) {
        this.nonstopOnly = nonstopOnly;
    }

    @Override
    public boolean passes(FareOptionGroup fog) {
        if (!nonstopOnly) {
            return true;
        }

        // The size must be exactly one, so a group with two options, or with none, fails.
        return fog.getOptions().size() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeByte((byte)(nonstopOnly ? 1 : 0));
    }
}
