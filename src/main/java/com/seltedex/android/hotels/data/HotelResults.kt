/*
 * Holds one hotel results response whose fields Gson fills from the named JSON keys. It derives
 * views of the stays map filtered by provider: a comma-joined id list and lookup maps keyed by id.
 */
package com.seltedex.android.hotels.data

import com.google.gson.annotations.SerializedName

data class HotelResults(
    @SerializedName("count") val count: Int,
    @SerializedName("providers") val providers: Providers?,
    @SerializedName("track_id") val trackId: String,
    @SerializedName("currency") val currency: Currency?,
    @SerializedName("stays") val stays: HashMap<String, StaysV3>?,
    @SerializedName("done") val done: Boolean
) {
    /**
     * Builds an empty result with a count of zero, null providers, currency and stays, and done
     * set to false.
     */
    constructor() : this(
        count = 0,
        providers = null,
        trackId = "",
        currency = null,
        stays = null,
        done = false
    )

    /**
     * Collects the hotelId of each stay whose providerCode is Airbnb or Hotwire, ignoring case,
     * and joins them with commas. Null stays or no matching stay gives an empty string.
     */
    fun getAirbnbAndHotwireProperties(): String {
        val hotelIds = ArrayList<String>()
        stays?.forEach {
            val hotelId = it.value.hotelId as String
            if (it.value.providerCode.equals("Airbnb", ignoreCase = true)
                || it.value.providerCode.equals("Hotwire", ignoreCase = true)
            ) {
                hotelIds.add(hotelId)
            }
        }
        return hotelIds.joinToString(",")
    }

    /**
     * Keys each Airbnb stay by its hotelId. Stays that share an id overwrite one another, so only
     * one is kept.
     */
    fun getAirbnbIdToStaysMap(): Map<String, StaysV3> =
        HashMap<String, StaysV3>().apply {
            stays?.values?.filter { it.providerCode.equals("airbnb", ignoreCase = true) }?.forEach() {
                put(it.hotelId!!, it)
            }
        }

    fun getHotelIdToStaysMap(): Map<String, StaysV3> =
        HashMap<String, StaysV3>().apply {
            stays?.values?.forEach {
                put(it.hotelId!!, it)
            }
        }
}
