/*
 * Holds the choices a filter screen can offer, filled by Gson under the SerializedName keys. These
 * are departure and arrival airport grids, airlines and airports keyed by code, and alliance lists
 * keyed by airline code. Parcelling writes the two grids as Serializable objects and the three
 * maps with writeMap, in one fixed order that the Parcel constructor reads back. The getters hand
 * out the stored arrays and maps themselves, so changes made through them alter this object.
 */
package com.seltedex.android.flights.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.cache.itineraries.FilterOptionsCreator;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class FilterOptions implements Parcelable {

  public static final Parcelable.Creator<FilterOptions> CREATOR = new FilterOptionsCreator();

  @SerializedName("possibleDepartAirports")
  public String[][] possibleDepartAirports;
  @SerializedName("possibleArriveAirports")
  public String[][] possibleArriveAirports;
  @SerializedName("airlinesByCode")
  public HashMap<String, Airline_MWeb> airlinesByCode;
  @SerializedName("airportsByCode")
  public HashMap<String, Airport> airportsByCode;
  @SerializedName("alliancesByAirlineCode")
  public HashMap<String, String[]> alliancesByAirlineCode;

  public FilterOptions(Parcel in) {
    // The read order must match writeToParcel: depart grid, arrive grid, airlines, airports,
    // alliances.
    this.possibleDepartAirports = (String[][]) in.readSerializable();
    this.possibleArriveAirports = (String[][]) in.readSerializable();
    // The class loader passed here lets readHashMap rebuild the custom values held in the map.
    this.airlinesByCode = in.readHashMap(Airline_MWeb.class.getClassLoader());
    this.airportsByCode = in.readHashMap(Airport.class.getClassLoader());
    this.alliancesByAirlineCode = in.readHashMap(HashMap.class.getClassLoader());
  }

  public HashMap<String, String[]> getAlliancesByAirlineCode() {
    return alliancesByAirlineCode;
  }

  public String[][] getPossibleArriveAirports() {
      return possibleArriveAirports;
  }

  public String[][] getPossibleDepartAirports() {
      return possibleDepartAirports;
  }

  public HashMap<String, Airline_MWeb> getAirlinesByCode() {
      return airlinesByCode;
  }

  public HashMap<String, Airport> getAirportsByCode() {
    return airportsByCode;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeSerializable(possibleDepartAirports);
    out.writeSerializable(possibleArriveAirports);
    out.writeMap(airlinesByCode);
    out.writeMap(airportsByCode);
    out.writeMap(alliancesByAirlineCode);
  }
}
