package com.seltedex.android.hotels.data

import f.d.f.a.c_2

/**
 * Consists of a list of [SeltedexReview]s.
 * @constructor Initializes with a list of Seltedex reviews.
 */
data class SeltedexReviews(
        @field:c_2("content")
        val content: List<SeltedexReview>? = null)
