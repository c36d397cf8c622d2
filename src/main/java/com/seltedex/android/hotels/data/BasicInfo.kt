package com.seltedex.android.hotels.data

import com.seltedex.android.discover.datatypes.Currency
import com.google.gson.annotations.SerializedName

data class BasicInfo(
        @SerializedName("currency") val currency: Currency?,
        @SerializedName("hotels") val hotels: List<Hotel>?,
        @SerializedName("amens") val amens: List<String>?
) {
    /**
     * Build a map of the hotels keyed by id so we can reference them easily.
     */
    val hotelIdToHotelsMap: Map<String, Hotel>
        get() = HashMap<String, Hotel>().apply {
            hotels?.forEach {
                // A hotel with a null id throws here, and a later hotel with a repeated id
                // replaces the earlier one.
                put(it.id!!, it)
            }
        }
}
