/*
 * Bundles four fare option group filters into one Parcelable so they travel together. The default
 * constructor starts each filter in its own default state. The Parcel constructor reads them back
 * in the fixed order wifi, nonstop, airline, alliance, which writeToParcel must keep. The fields
 * are public and mutable, so callers can replace or adjust filters directly.
 */
package com.seltedex.android.flights.data.filters;

import android.os.Parcel;
import android.os.Parcelable;

import app.flights.parcel.FiltersCreator;

public class Filters implements Parcelable {

    public static final Parcelable.Creator<Filters> CREATOR = new FiltersCreator();

    public WifiFilter wifiFilter;
    public NonstopFilter nonstopFilter;
    public AirlineFilter airlineFilter;
    public AllianceFilter allianceFilter;

    public Filters() {
        wifiFilter = new WifiFilter();
        nonstopFilter = new NonstopFilter();
        airlineFilter = new AirlineFilter();
        allianceFilter = new AllianceFilter();
    }

    public Filters(Parcel in) {
        wifiFilter = in.readParcelable(WifiFilter.class.getClassLoader());
        nonstopFilter = in.readParcelable(NonstopFilter.class.getClassLoader());
        airlineFilter = in.readParcelable(AirlineFilter.class.getClassLoader());
        allianceFilter = in.readParcelable(AllianceFilter.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order is the wire format: reordering these writes without changing the Parcel
        // constructor would hand each filter another filter's bytes.
        out.writeParcelable(wifiFilter, flags);
        out.writeParcelable(nonstopFilter, flags);
        out.writeParcelable(airlineFilter, flags);
        out.writeParcelable(allianceFilter, flags);
    }

    public NonstopFilter getNonstopFilter() {
        return nonstopFilter;
    }
}
