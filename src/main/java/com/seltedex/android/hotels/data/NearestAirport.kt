/*
 * Holds a hotel's nearest airport as a code and a name, read from JSON by Gson and passed between
 * Android components as a Parcelable. The parcel constructor reads fields in the order
 * writeToParcel writes them.
 */
package com.seltedex.android.hotels.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * A data class holding information about a hotel's closest airport.
 */
data class NearestAirport(
    /** The airport code **/
    @SerializedName("code")
    val code: String,

    /** The airport name **/
    @SerializedName("name")
    val name: String
) : Parcelable {

  /**
   * Reads code, then name; the !! throws if either string was written as null.
   */
  constructor(parcel: Parcel) : this(
      parcel.readString()!!,
      parcel.readString()!!)

  override fun writeToParcel(
      parcel: Parcel,
      flags: Int) {

    parcel.writeString(code)
    parcel.writeString(name)
  }

  override fun describeContents() = 0

  companion object CREATOR : Parcelable.Creator<NearestAirport?> {

    override fun newArray(size: Int): Array<NearestAirport?> = arrayOfNulls<NearestAirport>(size)

    override fun createFromParcel(parcel: Parcel): NearestAirport? = NearestAirport(parcel)
  }

}
