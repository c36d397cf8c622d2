/*
 * Holds the mutable filter selections for flight results: stop counts, fare classes, a wifi flag,
 * allowed airlines and alliances, time bounds and allowed airports per leg. reset gives every
 * field a default, non-null value that the update methods rely on. The set-style updates copy an
 * array into a HashSet, add or remove one value and write the set back, so duplicates collapse and
 * element order is not kept. Parcelling uses one fixed field order shared with the Parcel
 * constructor.
 */
package com.seltedex.android.flights.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.cache.itineraries.FilterStateCreator;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Encapsulates all persistent state for filters: check boxes, texts input, etc.
 */
public class FilterState implements Parcelable {

  public static final Parcelable.Creator<FilterState> CREATOR = new FilterStateCreator();

  @SerializedName("numStops")
  public HashMap<String, Boolean> numStops;
  @SerializedName("fareClasses")
  public ArrayList<String> fareClasses;
  @SerializedName("mustHaveWifi")
  public boolean mustHaveWifi;
  @SerializedName("allowedAirlines")
  public String[] allowedAirlines;
  @SerializedName("allowedAlliances")
  public String[] allowedAlliances;
  @SerializedName("minDepartTimestamp")
  public HashMap<Integer, Integer> minDepartTimestamp;
  @SerializedName("maxArriveTimestamp")
  public HashMap<Integer, Integer> maxArriveTimestamp;
  @SerializedName("allowedAirports")
  public HashMap<Integer, String[][]> allowedAirports;


  public FilterState(Parcel in) {
    this.numStops = (HashMap<String, Boolean>) in.readSerializable();
    this.fareClasses = (ArrayList<String>) in.readSerializable();
    this.mustHaveWifi = in.readByte() != 0;
    this.allowedAirlines = in.createStringArray();
    this.allowedAlliances = in.createStringArray();
    this.minDepartTimestamp = (HashMap<Integer, Integer>) in.readSerializable();
    this.maxArriveTimestamp = (HashMap<Integer, Integer>) in.readSerializable();
    this.allowedAirports = (HashMap<Integer, String[][]>) in.readSerializable();
  }

  /**
   * Each leg maps to a two-slot array, with departure airports at index 0 and arrival airports at
   * index 1. Example: on an empty map, updateAllowedAirports(0, true, "X", true) stores [["X"],
   * []] under leg 0.
   */
  public void updateAllowedAirports(int legIdx, boolean departing, String airport,
    boolean selected) {
    int direction = departing ? 0 : 1;
    HashSet airportLegSet;
    // If we don't yet have an entry in "allowedAirports" for this leg, we need to add one.
    if (allowedAirports.get(legIdx) != null) {
      airportLegSet = new HashSet(Arrays.asList(allowedAirports.get(legIdx)[direction]));
    } else {
      airportLegSet = new HashSet();
      // The new entry starts with two empty arrays so the other direction is defined too; the set
      // built just above is empty, so the add or remove below starts from nothing.
      allowedAirports.put(legIdx, new String[2][0]);
    }

    if (selected) {
      airportLegSet.add(airport);
    } else {
      airportLegSet.remove(airport);
    }
    String[] airports = new String[airportLegSet.size()];
    // Writes into the array held by the map, replacing only this direction's slot.
    allowedAirports.get(legIdx)[direction] = (String[]) airportLegSet.toArray(airports);
  }

  public void setAllowedAirline(String airlineCode, boolean add) {
    // Expects allowedAirlines to be non-null, as reset leaves it. Adding a code already present,
    // or removing an absent one, keeps the same contents, though their order may shift.
    HashSet allowedAirlineSet = new HashSet(Arrays.asList(allowedAirlines));
    if (add) {
      allowedAirlineSet.add(airlineCode);
    } else {
      allowedAirlineSet.remove(airlineCode);
    }
    String[] airlines = new String[allowedAirlineSet.size()];
    allowedAirlines = (String[]) allowedAirlineSet.toArray(airlines);
  }

  public void setAllowedAlliance(String alliance, boolean add) {
    // Applies the same copy, change and write-back as setAllowedAirline, here to the alliance
    // array.
    HashSet allowedAllianceSet = new HashSet(new ArrayList(Arrays.asList(allowedAlliances)));
    if (add) {
      allowedAllianceSet.add(alliance);
    } else {
      allowedAllianceSet.remove(alliance);
    }
    String[] alliances = new String[allowedAllianceSet.size()];
    allowedAlliances = (String[]) allowedAllianceSet.toArray(alliances);
  }

  /**
   * @return the fare classes
   */
  public ArrayList<String> getFareClasses() {
    return fareClasses;
  }


  public HashMap<String, Boolean> getNumStops() {
    return numStops;
  }

  public HashMap<Integer, String[][]> getAllowedAirports() {
    return allowedAirports;
  }

  public String[] getAllowedAirlines() {
    return allowedAirlines;
  }

  public String[] getAllowedAlliances() {
    return allowedAlliances;
  }

  public boolean isMustHaveWifi() {
    return mustHaveWifi;
  }

  public void reset() {
    // The defaults are no airline, alliance or airport limits, empty time bounds, all three stop
    // buckets off, three fare classes enabled and no wifi requirement.
    allowedAirlines = new String[0];
    allowedAlliances = new String[0];
    minDepartTimestamp = new HashMap<Integer, Integer>();
    maxArriveTimestamp = new HashMap<Integer, Integer>();
    allowedAirports = new HashMap();
    numStops = new HashMap<String, Boolean>();
    numStops.put("zero", false);
    numStops.put("one", false);
    numStops.put("twoOrMore", false);

    fareClasses = new ArrayList<String>();
    fareClasses.add("upgrade");
    fareClasses.add("mixed");
    fareClasses.add("basic_budget");
    mustHaveWifi = false;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The field order here must match the Parcel constructor exactly; the string arrays use the
    // string-array calls, while the maps and the list go through Serializable.
    out.writeSerializable(numStops);
    out.writeSerializable(fareClasses);
    out.writeByte((byte)(mustHaveWifi ? 1 : 0));
    out.writeStringArray(allowedAirlines);
    out.writeStringArray(allowedAlliances);
    out.writeSerializable(minDepartTimestamp);
    out.writeSerializable(maxArriveTimestamp);
    out.writeSerializable(allowedAirports);
  }

  public void setNumStopsAllowed(Integer stops, boolean val) {
    // Any count other than 0 or 1, such as 2, 5 or a negative number, goes to "twoOrMore".
    if (stops == 0) {
      numStops.put("zero", val);
    } else if (stops == 1) {
      numStops.put("one", val);
    } else {
      numStops.put("twoOrMore", val);
    }
  }

  public void setFareClassEnabled(String fareClass, boolean val) {
    // The contains check keeps a class from being listed twice, and disabling removes the first
    // match, which with no duplicates is the only one.
    if (val && !fareClasses.contains(fareClass)) {
      fareClasses.add(fareClass);
    }
    if (!val) {
      fareClasses.remove(fareClass);
    }
  }

  public void setMustHaveWifi(boolean mustHaveWifi) {
    this.mustHaveWifi = mustHaveWifi;
  }
}
