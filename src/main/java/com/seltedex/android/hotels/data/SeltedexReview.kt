package com.seltedex.android.hotels.data

import com.google.gson.annotations.SerializedName

/**
 * Subfield of [SeltedexReviews]. This holds information for each Seltedex review.
 */
data class SeltedexReview(
        @field:SerializedName("recommended")
        val recommended: Boolean,

        @field:SerializedName("author")
        val author: String,

        @field:SerializedName("review_text")
        val reviewText: String,

        @field:SerializedName("last_edited")
        val lastEdited: String,

        @field:SerializedName("created")
        val created: String)
