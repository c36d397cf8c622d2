package com.seltedex.android.hotels.data

import com.google.gson.annotations.SerializedName

/**
 * Consists of a list of [SeltedexReview]s.
 * @constructor Initializes with a list of Seltedex reviews.
 */
data class SeltedexReviews(
        @field:SerializedName("content")
        val content: List<SeltedexReview>? = null)
