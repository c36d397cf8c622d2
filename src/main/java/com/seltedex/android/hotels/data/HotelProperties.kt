/*
 * Gson fills HotelProperties from the properties endpoint's JSON, matching each field to its
 * SerializedName key. toBaseHotel then turns a filled instance into a BaseHotel. It reads loc as
 * longitude then latitude, takes the rating and review count from the TrustYou block, and passes
 * the first property type alongside the full list.
 */
package com.seltedex.android.hotels.data

import com.google.android.gms.maps.model.LatLng

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Deserialized properties and attributes of a hotel from the hotel properties end point.
 */
class HotelProperties {
    /**
     * Gson sets these read-only fields by reflection; the empty string stays when the key is
     * missing.
     */
    @field:SerializedName("id")
    val id: String = ""

    /**
     * Holds [longitude, latitude]; toBaseHotel throws if it is still null.
     */
    @field:SerializedName("loc")
    var loc: ArrayList<Double>? = null
        private set

    @field:SerializedName("amenities")
    var amenities: List<String>? = null
        private set

    @field:SerializedName("name")
    val name: String = ""

    @field:SerializedName("nearest_airport")
    var nearestAirport: NearestAirport? = null
        private set

    @field:SerializedName("city_id")
    val cityId: String = ""

    @field:SerializedName("reviews")
    var reviews: Reviews? = null

    /**
     * Contains reviews from [Trustyou].
     */
    data class Reviews(
            @field:SerializedName("trustyou")
            val trustyou: Trustyou)

    @field:SerializedName("nearest_pois")
    var nearestPois: List<NearestPOI>? = null
        private set

    @field:SerializedName("chains")
    var chains: List<String>? = null
        private set

    @field:SerializedName("base_ecstasy")
    var baseEcstasy: Double = 0.toDouble()
        private set

    @field:SerializedName("property_types")
    var propertyTypes: List<String>? = null
        private set

    @field:SerializedName("stars")
    var stars: Double = 0.toDouble()
        private set

    @field:SerializedName("thumbnail_url")
    val thumbnailUrl: String = ""

    /**
     * @return A specific [BaseHotel] that holds information derived from [HotelProperties].
     */
    fun toBaseHotel(): BaseHotel {
        // With fewer than two entries the position falls back to 0,0; for example, [13.4, 52.5]
        // becomes latitude 52.5, longitude 13.4.
        val hotelCoordinates = if (loc!!.size > 1) LatLng(loc!![1], loc!![0])
        else LatLng(0.0, 0.0)

        // Uses mean, then tyScore, then 0.0, moving on whenever the value before is null.
        val rating = reviews?.trustyou?.mean ?: reviews?.trustyou?.tyScore ?: 0.0
        val reviewCount = reviews?.trustyou?.count ?: 0
        val overallReview = BasicReviewInfo(reviewCount, rating, "TrustYou")
        val tags = arrayListOf<String>()
        val category = arrayListOf<String>()
        // Null when propertyTypes is null or empty.
        val propertyType = propertyTypes?.firstOrNull()

        return BaseHotel(id, name, hotelCoordinates, thumbnailUrl, tags, category,
                0, propertyType, stars, overallReview, chains, baseEcstasy, propertyTypes,
                1, false)
    }
}
