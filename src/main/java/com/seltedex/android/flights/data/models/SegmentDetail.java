/*
 * Describes one flight leg: user-entered origin and destination text, their city names, codes and
 * name lists, a date, and optional booked-flight details such as airline and booking reference.
 * The constructors chain down to two base forms that store null place strings as empty strings,
 * while the setters also derive a code by parsing the entered text. isBlank, isEmpty and
 * isIncomplete each test a different subset of these fields, and writeToParcel writes every field
 * except the two name lists.
 */
package com.seltedex.android.flights.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.cache.itineraries.SegmentDetailCreator;
import app.flights.data.json.AutoCompleteLocationParser;

import com.google.common.base.MoreObjects;
import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A single flight segment: its origin, destination and date.
 */
public class SegmentDetail implements Parcelable {
    @SerializedName("user_origin")
    public String origin;
    public String originCity;
    public String originCode;
    @SerializedName("user_destination")
    public String destination;
    public String destinationCity;
    public String destinationCode;
    /**
     * Null means not yet picked; isBlank, isEmpty and isIncomplete all treat a null date as
     * missing, and copy deep-copies it.
     */
    @SerializedName("date")
    public FlexibleDate date;

    /**
     * Not parceled, so segments rebuilt from a Parcel lack them; copy shares the same list
     * objects.
     */
    public ArrayList<String> originNames;
    public ArrayList<String> destinationNames;

    /**
     * Booked-flight details: empty strings when set through the long constructors, null through
     * the shorter ones.
     */
    public String originAirport;
    public String destinationAirport;
    public String airline;
    public String flightNumber;
    public String bookingRef;
    public String cabinClass;

    public SegmentDetail() {
        // Every place string becomes empty while the date and name lists stay null, so a new
        // segment is blank, empty and incomplete at once.
        this(null, null, null, null, null, null, null, null, null);
    }

    public void setDate(FlexibleDate date) {
        this.date = date;
    }

    public void setDestination(String destination) {
        // Setting an origin or destination also overwrites its code with the code a picked
        // suggestion carries ("SFO - San Francisco Intl - CA"), or else the same value, and leaves
        // the city unchanged.
        this.destination = Strings.nullToEmpty(destination);
        this.destinationCode = MoreObjects.firstNonNull(AutoCompleteLocationParser.parseLocation(this.destination, null).getCode(), this.destination);
    }

    public void setOrigin(String origin) {
        this.origin = Strings.nullToEmpty(origin);
        this.originCode = MoreObjects.firstNonNull(AutoCompleteLocationParser.parseLocation(this.origin, null).getCode(), this.origin);
    }

    public SegmentDetail copy() {
        // Only the date is deep-copied. The name lists are shared, and the booked-flight fields
        // are not passed, so they are null in the copy.
        return new SegmentDetail(
            getOrigin(), getOriginCity(), getOriginCode(), getOriginNames(),
            getDestination(), getDestinationCity(), getDestinationCode(), getDestinationNames(),
            getDate() != null ? getDate().copy() : null);
    }
    /**
     * Leaves the name lists and booked-flight fields null.
     */
    public SegmentDetail(String origin, String originCity, String originCode, String destination, String destinationCity, String destinationCode, FlexibleDate date) {
        this.origin = Strings.nullToEmpty(origin);
        this.originCity = Strings.nullToEmpty(originCity);
        this.originCode = Strings.nullToEmpty(originCode);
        this.destination = Strings.nullToEmpty(destination);
        this.destinationCity = Strings.nullToEmpty(destinationCity);
        this.destinationCode = Strings.nullToEmpty(destinationCode);
        this.date = date;
    }

    /**
     * Base form for the name-list constructors: each null place string becomes empty, and the
     * lists and date are kept as passed.
     */
    public SegmentDetail(String origin, String originCity, String originCode, ArrayList<String> originNames, String destination, String destinationCity, String destinationCode, ArrayList<String> destinationNames, FlexibleDate date) {
        this.origin = Strings.nullToEmpty(origin);
        this.originCity = Strings.nullToEmpty(originCity);
        this.originCode = Strings.nullToEmpty(originCode);
        this.originNames = originNames;
        this.destination = Strings.nullToEmpty(destination);
        this.destinationCity = Strings.nullToEmpty(destinationCity);
        this.destinationCode = Strings.nullToEmpty(destinationCode);
        this.destinationNames = destinationNames;
        this.date = date;
    }

    /**
     * Adds booked-flight details on top of the base constructor and turns their nulls into empty
     * strings too.
     */
    public SegmentDetail(String origin, String originCity, String originCode, ArrayList<String> originNames, String destination, String destinationCity, String destinationCode, ArrayList<String> destinationNames, FlexibleDate date, String originAirport, String destinationAirport, String airline, String flightNumber, String bookingRef, String cabinClass) {
        this(origin, originCity, originCode, originNames, destination, destinationCity, destinationCode, destinationNames, date);
        this.originAirport = Strings.nullToEmpty(originAirport);
        this.destinationAirport = Strings.nullToEmpty(destinationAirport);
        this.airline = Strings.nullToEmpty(airline);
        this.flightNumber = Strings.nullToEmpty(flightNumber);
        this.bookingRef = Strings.nullToEmpty(bookingRef);
        this.cabinClass = Strings.nullToEmpty(cabinClass);
    }

    /**
     * Same as the 15-argument form but without name lists, which stay null.
     */
    public SegmentDetail(String origin, String originCity, String originCode, String destination, String destinationCity, String destinationCode, FlexibleDate date, String originAirport, String destinationAirport, String airline, String flightNumber, String bookingRef, String cabinClass) {
        this(origin, originCity, originCode, destination, destinationCity, destinationCode, date);
        this.originAirport = Strings.nullToEmpty(originAirport);
        this.destinationAirport = Strings.nullToEmpty(destinationAirport);
        this.airline = Strings.nullToEmpty(airline);
        this.flightNumber = Strings.nullToEmpty(flightNumber);
        this.bookingRef = Strings.nullToEmpty(bookingRef);
        this.cabinClass = Strings.nullToEmpty(cabinClass);
    }

    public SegmentDetail(String origin, String destination) {
        this(origin, destination, null);
    }

    public SegmentDetail(String origin, String destination, FlexibleDate date) {
        // City, code and name lists stay empty or null, so only the entered text and the date are
        // set.
        this(origin, null, null, null, destination, null, null, null, date);
    }

    public FlexibleDate getDate() {
        return date;
    }

    public ArrayList<String> getDestinationNames() {
        return destinationNames;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public String getDestinationCode() {
        return destinationCode;
    }

    public String getDestinationCity() {
        return destinationCity;
    }

    public String getDestination() {
        return destination;
    }

    public ArrayList<String> getOriginNames() {
        return originNames;
    }

    public String getOriginCode() {
        return originCode;
    }

    public String getOriginCity() {
        return originCity;
    }

    public String getOrigin() {
        return origin;
    }

    @Override
    public String toString() {
        // A null date prints as empty, and null name lists print as null.
        String dateString = (getDate() != null) ? getDate().toString() : "";
        return String.format(
            "%s %s %s %s %s %s %s %s %s",
            origin, originCity, originCode, originNames, destination, destinationCity, destinationCode, destinationNames,
            dateString);
    }

    public boolean isBlank() {
        // Checks only the entered text and the date, so a leg with just a city or code set is
        // blank yet not empty.
        return Strings.isNullOrEmpty(getOrigin())
            && Strings.isNullOrEmpty(getDestination())
            && getDate() == null;
    }

    /**
     * True for a leg with nothing filled in yet: no date, origin or destination.
     */
    public boolean isEmpty() {
        boolean hasOrigin = !Strings.isNullOrEmpty(origin) || !Strings.isNullOrEmpty(originCode) || !Strings.isNullOrEmpty(originCity);
        boolean hasDest = !Strings.isNullOrEmpty(destination) || !Strings.isNullOrEmpty(destinationCode) || !Strings.isNullOrEmpty(destinationCity);
        // For example, a leg with only a date is not empty, and neither is one with only
        // destinationCode set.
        return date == null && !hasOrigin && !hasDest;
    }

    public boolean isIncomplete() {
        // A missing date alone makes the leg incomplete.
        boolean hasDate = date != null;
        if (!hasDate) { return true; }

        // Only null counts as missing here, not the empty strings the constructors store, so a
        // constructed leg with a date counts as complete even when its places are empty.
        boolean hasOrigin = origin != null || originCode != null || originCity != null;
        boolean hasDest = destination != null || destinationCode != null || destinationCity != null;
        return !hasOrigin || !hasDest;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The name lists are omitted, and the date goes through Java serialization, so
        // FlexibleDate must be Serializable.
        dest.writeString(origin);
        dest.writeString(originCity);
        dest.writeString(originCode);
        dest.writeString(destination);
        dest.writeString(destinationCity);
        dest.writeString(destinationCode);
        dest.writeSerializable(date);
        dest.writeString(originAirport);
        dest.writeString(destinationAirport);
        dest.writeString(airline);
        dest.writeString(flightNumber);
        dest.writeString(bookingRef);
        dest.writeString(cabinClass);
    }

    public static final Parcelable.Creator<SegmentDetail> CREATOR = new SegmentDetailCreator();

}
