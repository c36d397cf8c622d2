/*
 * Acts as a predicate over fare option groups, driven by one flag. While the flag is off, every
 * group passes; while it is on, a group passes only when each of its options reports getSelected
 * as true. The flag is parcelled as one byte, 1 or 0, and there is no setter, so callers change
 * the public field directly.
 */
package com.seltedex.android.flights.data.filters;

import android.os.Parcel;
import android.os.Parcelable;

import app.flights.parcel.WifiFilterCreator;
import app.cache.itineraries.FareOption;
import app.cache.itineraries.FareOptionGroup;
import app.util.ItemPredicate;

public class WifiFilter implements ItemPredicate<FareOptionGroup>, Parcelable {

    public static final Parcelable.Creator<WifiFilter> CREATOR = new WifiFilterCreator();

    public boolean wifiOnly;

    public WifiFilter() {
        this.wifiOnly = false;
    }

    public WifiFilter(Parcel in) {
        this.wifiOnly = in.readByte() != 0;
    }

    @Override
    public boolean passes(FareOptionGroup fog) {
        if (!wifiOnly) {
            return true;
        }
        // Any option with getSelected false rejects the whole group; an empty group passes.
        for (FareOption t : fog.getOptions()) {
            if (!t.getSelected()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeByte((byte)(wifiOnly ? 1 : 0));
    }
}
