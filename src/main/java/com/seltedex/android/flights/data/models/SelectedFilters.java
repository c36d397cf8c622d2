/*
 * Holds a FilterState and a FilterOptions, which Gson maps under the names filterState and
 * options. Its only constructor reads both from a Parcel, filterState first and options second, in
 * the same order writeToParcel writes them, and each read uses that type's class loader.
 */
package com.seltedex.android.flights.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.cache.itineraries.SelectedFiltersCreator;

import com.google.gson.annotations.SerializedName;

public class SelectedFilters implements Parcelable {

    @SerializedName("filterState")
    public FilterState filterState;
    @SerializedName("options")
    public FilterOptions options;

    @Override
    public int describeContents() {
        return 0;
    }

    public SelectedFilters(Parcel in) {
        this.filterState = (FilterState) in.readParcelable(FilterState.class.getClassLoader());
        this.options = (FilterOptions) in.readParcelable(FilterOptions.class.getClassLoader());
    }

    public FilterOptions getOptions() {
        return options;
    }

    public FilterState getFilterState() {
        return filterState;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.filterState, flags);
        dest.writeParcelable(this.options, flags);
    }

    public static final Parcelable.Creator<SelectedFilters> CREATOR = new SelectedFiltersCreator();

}
