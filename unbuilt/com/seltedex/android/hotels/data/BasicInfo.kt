package com.seltedex.android.hotels.data

import com.seltedex.android.discover.datatypes.Currency
import f.d.f.a.c_2

data class BasicInfo(
        @c_2("currency") val currency: Currency?,
        @c_2("hotels") val hotels: List<Hotel>?,
        @c_2("amens") val amens: List<String>?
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
