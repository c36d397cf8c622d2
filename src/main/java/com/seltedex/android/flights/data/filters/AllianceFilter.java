/*
 * Keeps a fare option group only when every option's fare has an alliance on the inherited
 * whitelist, the reverse of the any-match rule in AirlineFilter. A null or empty whitelist passes
 * all groups. The whitelist is parcelled as a string array and restored through the superclass's
 * Parcel constructor.
 */
package com.seltedex.android.flights.data.filters;

import android.os.Parcel;
import android.os.Parcelable;

import app.flights.parcel.AllianceFilterCreator;
import app.cache.itineraries.FareOption;
import app.cache.itineraries.FareOptionGroup;
import app.util.WhiteListFilter;

public class AllianceFilter extends WhiteListFilter<FareOptionGroup> implements Parcelable {

    public static final Parcelable.Creator<AllianceFilter> CREATOR = new AllianceFilterCreator();

    public AllianceFilter() {
        super();
    }

    public AllianceFilter(Parcel in) {
        super(in);
    }

    @Override
    public boolean passes(FareOptionGroup fog) {
        if (whiteList == null || whiteList.size() == 0) {
            return true;
        }

        // One miss rejects the group: with whitelist {X} and options in X and Y, it fails on the Y
        // option. A group with no options passes.
        for (FareOption t: fog.getOptions()) {
            if (!whiteList.contains(t.getFare().getAlliance())) {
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
        out.writeStringArray(whiteList.toArray(new String[whiteList.size()]));
    }
}
