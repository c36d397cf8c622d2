/*
 * Gson reads the whole search result from the JSON key "search".
 */
package com.seltedex.android.hotels.data

import com.google.gson.annotations.SerializedName

data class HotelsSearchResponse(@SerializedName("search") val search: HotelMakeSearch)
