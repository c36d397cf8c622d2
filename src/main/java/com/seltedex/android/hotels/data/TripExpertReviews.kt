/*
 * Holds a review count, content and mean score; each defaults to null when absent.
 */
package com.seltedex.android.hotels.data

import com.google.gson.annotations.SerializedName

data class TripExpertReviews(
    @SerializedName("count")
    var count: Int? = null,
    @SerializedName("content")
    var content: Content? = null,
    @SerializedName("mean")
    var mean: Double? = null
)
