package com.seltedex.android.hotels.data

import f.d.f.a.c_2

/**
 * Subfield of [SeltedexReviews]. This holds information for each Seltedex review.
 */
data class SeltedexReview(
        @field:c_2("recommended")
        val recommended: Boolean,

        @field:c_2("author")
        val author: String,

        @field:c_2("review_text")
        val reviewText: String,

        @field:c_2("last_edited")
        val lastEdited: String,

        @field:c_2("created")
        val created: String)
