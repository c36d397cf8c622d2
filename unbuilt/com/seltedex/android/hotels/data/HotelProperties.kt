package com.seltedex.android.hotels.data

import com.google.android.gms.maps.model.LatLng

import f.d.f.a.c_2

import java.util.ArrayList

/**
 * Deserialized properties and attributes of a hotel from the hotel properties end point.
 */
class HotelProperties {
    @field:c_2("id")
    val id: String = ""

    @field:c_2("loc")
    var loc: ArrayList<Double>? = null
        private set

    @field:c_2("amenities")
    var amenities: List<String>? = null
        private set

    @field:c_2("name")
    val name: String = ""

    @field:c_2("nearest_airport")
    var nearestAirport: NearestAirport? = null
        private set

    @field:c_2("city_id")
    val cityId: String = ""

    @field:c_2("reviews")
    var reviews: Reviews? = null

    /**
     * Contains reviews from [Trustyou].
     */
    data class Reviews(
            @field:c_2("trustyou")
            val trustyou: Trustyou)

    @field:c_2("nearest_pois")
    var nearestPois: List<NearestPOI>? = null
        private set

    @field:c_2("chains")
    var chains: List<String>? = null
        private set

    @field:c_2("base_ecstasy")
    var baseEcstasy: Double = 0.toDouble()
        private set

    @field:c_2("property_types")
    var propertyTypes: List<String>? = null
        private set

    @field:c_2("stars")
    var stars: Double = 0.toDouble()
        private set

    @field:c_2("thumbnail_url")
    val thumbnailUrl: String = ""

    /**
     * @return A specific [BaseHotel] that holds information derived from [HotelProperties].
     */
    fun toBaseHotel(): BaseHotel {
        val hotelCoordinates = if (loc!!.size > 1) LatLng(loc!![1], loc!![0])
        else LatLng(0.0, 0.0)

        val rating = reviews?.trustyou?.mean ?: reviews?.trustyou?.tyScore ?: 0.0
        val reviewCount = reviews?.trustyou?.count ?: 0
        val overallReview = BasicReviewInfo(reviewCount, rating, "TrustYou")
        val tags = arrayListOf<String>()
        val category = arrayListOf<String>()
        val propertyType = propertyTypes?.firstOrNull()

        return BaseHotel(id, name, hotelCoordinates, thumbnailUrl, tags, category,
                0, propertyType, stars, overallReview, chains, baseEcstasy, propertyTypes,
                1, false)
    }
}
