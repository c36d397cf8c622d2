package com.seltedex.android.hotels.data

import com.seltedex.android.discover.datatypes.Currency

import com.google.gson.annotations.SerializedName

/**
 * Holds all the results from the hotel properties endpoint
 */
class HotelPropertiesResponse {
    @field:SerializedName("currency")
    var currency: Currency? = null

    @field:SerializedName("hotels")
    var hotelProperties: Map<String, HotelProperties>? = null

    @field:SerializedName("total_hotels")
    var totalHotels: Int? = null

    @field:SerializedName("is_nlp_searchable")
    var isNlpSearchable: Boolean? = null

    /**
     * Extracts a list of baseHotels from the results of the hotel properties endpoint.
     */
    fun extractBaseHotelsList(): List<BaseHotel>? {
        return hotelProperties?.values?.map { it.toBaseHotel() }
    }

    /**
     * Extracts the ids of all hotels as a single comma-separated string, empty when there are none.
     */
    fun extractHotelIdList(): String {
        return hotelProperties?.keys.orEmpty().toString().replace(Regex("[\\[\\] ]"), "")
    }

    /**
     * Extracts amenities from the results of the hotel properties endpoint.
     */
    fun extractAmenitiesMap(): Map<String, List<String>> {
        val amenitiesMap = HashMap<String, List<String>>()

        hotelProperties ?: return amenitiesMap

        hotelProperties?.keys!!.forEach {
            (hotelProperties as Map<String, HotelProperties>)[it]?.amenities?.let { list -> amenitiesMap[it] = list }
        }

        return amenitiesMap
    }

    /**
     * Extracts the hotel data from the hotel properties endpoint V4 structure
     */
    fun extractHotelsV4List(): List<HotelV4>? {
        return hotelProperties?.values?.map { HotelV4(it.toBaseHotel(), StaysV3(), it.nearestPois) }
    }
}
