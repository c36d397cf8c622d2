/*
 * Rebuilds a SegmentDetail by reading thirteen fields from the Parcel and passing them to the
 * constructor in the same order.
 */
package app.cache.itineraries;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.flights.data.models.FlexibleDate;
import com.seltedex.android.flights.data.models.SegmentDetail;

/**
 * Parcelable creator for SegmentDetail; reads the fields in the order writeToParcel writes them
 * (the name lists are not written, so they come back empty).
 */
public final class SegmentDetailCreator implements Parcelable.Creator<SegmentDetail> {
    @Override // android.os.Parcelable.Creator
    public SegmentDetail createFromParcel(Parcel parcel) {
        // Every read must match the position in which writeToParcel wrote the value; adding or
        // moving a field on one side only shifts every later read.
        String origin = parcel.readString();
        String originCity = parcel.readString();
        String originCode = parcel.readString();
        String destination = parcel.readString();
        String destinationCity = parcel.readString();
        String destinationCode = parcel.readString();
        // The date comes back as a Serializable and is cast, so anything else in that slot fails
        // here with a ClassCastException.
        FlexibleDate date = (FlexibleDate) parcel.readSerializable();
        String originAirport = parcel.readString();
        String destinationAirport = parcel.readString();
        String airline = parcel.readString();
        String flightNumber = parcel.readString();
        String bookingRef = parcel.readString();
        String cabinClass = parcel.readString();
        return new SegmentDetail(origin, originCity, originCode, destination, destinationCity,
                destinationCode, date, originAirport, destinationAirport, airline, flightNumber,
                bookingRef, cabinClass);
    }

    @Override // android.os.Parcelable.Creator
    public SegmentDetail[] newArray(int size) {
        return new SegmentDetail[size];
    }
}
