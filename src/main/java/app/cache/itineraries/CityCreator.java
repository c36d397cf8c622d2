/*
 * Rebuilds City objects from a Parcel by handing the Parcel to City's own constructor; newArray
 * gives an array of nulls of the requested size.
 */
package app.cache.itineraries;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.flights.data.models.City;

/**
 * Parcelable creator for City; all reading order lives in the City Parcel constructor.
 */
public final class CityCreator implements Parcelable.Creator<City> {
    @Override // android.os.Parcelable.Creator
    public City createFromParcel(Parcel parcel) {
        return new City(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public City[] newArray(int size) {
        return new City[size];
    }
}
