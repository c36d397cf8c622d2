/*
 * Pairs a month's Calendar with a selected flag, parceling the Calendar as a Serializable and the
 * flag as one byte, and prints the month through CalendarUtils.formatMonth.
 */
package com.seltedex.android.discover.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.util.CalendarUtils;

import app.discover.model.SelectedMonthCreator;

import java.util.Calendar;

public class SelectedMonth implements Parcelable {

    public Calendar date;
    public boolean selected;

    /**
     * The creator argument is ignored; this constructor only delegates to the single-argument
     * Parcel constructor.
     */
    public SelectedMonth(Parcel parcel, SelectedMonthCreator creator) {
        this(parcel);
    }

    public SelectedMonth(Parcel parcel) {
        date = (Calendar) parcel.readSerializable();
        selected = parcel.readByte() != 0;
    }

    @Override
    public String toString() {
        return CalendarUtils.formatMonth(date);
    }

    /* For Parcelable */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeSerializable(date);
        out.writeByte((byte) (selected ? 1 : 0));
    }

    public static final Parcelable.Creator<SelectedMonth> CREATOR = new SelectedMonthCreator();
}
