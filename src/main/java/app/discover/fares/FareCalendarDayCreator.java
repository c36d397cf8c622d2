/*
 * Parcelable creator for FareCalendarDay: rebuilds an instance by handing the Parcel to its Parcel
 * constructor, and supplies arrays of the requested size.
 */
package app.discover.fares;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.discover.datatypes.fares.FareCalendarDay;

public final class FareCalendarDayCreator implements Parcelable.Creator<FareCalendarDay> {
    @Override
    public FareCalendarDay createFromParcel(final Parcel source) {
        return new FareCalendarDay(source);
    }

    @Override
    public FareCalendarDay[] newArray(final int size) {
        return new FareCalendarDay[size];
    }
}
