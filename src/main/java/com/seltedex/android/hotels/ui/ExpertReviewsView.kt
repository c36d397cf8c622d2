/*
 * Shows the first expert review, plus a piece of advice, and a button that opens every review in
 * SeeAllReviewsActivity. bind stores both review sets from the Reviews object, looks up the child
 * views and fills them. The button then calls openAllReviews, which serializes the stored sets to
 * JSON extras. That means bind must run before the button can do anything.
 */
package com.seltedex.android.hotels.ui

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics.events.AnalyticsHelper
import com.google.gson.Gson
import com.seltedex.android.R
import com.seltedex.android.hotels.data.SeltedexReviews
import com.seltedex.android.hotels.data.Reviews
import com.seltedex.android.hotels.data.TripExpertReviews
import com.newrelic.agent.android.instrumentation.GsonInstrumentation

/**
 * Widget that displays a single Expert Review and a button that opens all reviews
 */
class ExpertReviewsView(context: Context, attrs: AttributeSet)
    : LinearLayout(context, attrs) {

    /**
     * Written by bind and read by openAllReviews, so a tap sends whatever the most recent bind
     * stored.
     */
    var expertReviews: TripExpertReviews? = null
    var seltedexReviews: SeltedexReviews? = null

    var topReviewAuthorTV: TextView? = null
    var topReviewContentTV: TextView? = null
    var adviceWrapper: LinearLayout? = null
    var adviceText: TextView? = null
    var viewAllButton: Button? = null
    /**
     * Intent extra keys under which openAllReviews puts each review set as a JSON string.
     */
    companion object {
        val expertReviewsKey = "extra_expert_reviews"
        val seltedexReviewsKey = "extra_seltedex_reviews"
    }

    /**
     * Gson turns both sets into strings so they can travel as plain extras. The activity is
     * started before the analytics event is logged.
     */
    fun openAllReviews() {
        val cont = this.context
        val reviewsIntent = Intent(cont, SeeAllReviewsActivity::class.java)
        reviewsIntent.putExtra(expertReviewsKey, GsonInstrumentation.toJson(Gson(), expertReviews))
        reviewsIntent.putExtra(seltedexReviewsKey, GsonInstrumentation.toJson(Gson(), seltedexReviews))
        reviewsIntent.putExtra("activity_show_enter_animation", true)
        context.startActivity(reviewsIntent)
        AnalyticsHelper.Companion.trackEvent("hotels_reviewstab")
    }

    fun bind(reviews: Reviews?) {
        expertReviews = reviews?.tripExpertReviews
        seltedexReviews = reviews?.seltedexReviews

        // With no expert reviews the whole widget is hidden and no click listener is attached,
        // even when Seltedex reviews exist.
        if (expertReviews == null) {
            findViewById<View>(R.id.expert_reviews_root)!!.visibility = View.GONE
            return
        }
        // These views are looked up only after the null check, so they stay null when the widget
        // is hidden.
        topReviewAuthorTV = findViewById(R.id.author)
        topReviewContentTV = findViewById(R.id.expert_review_text)
        adviceWrapper = findViewById(R.id.advice_wrapper)
        adviceText = findViewById(R.id.advice)
        viewAllButton = findViewById<View>(R.id.view_all_reviews) as Button
        val reviewsList = expertReviews?.content?.reviews
        if (!reviewsList.isNullOrEmpty()) {
            // The first review fills both the top review text and its publication name.
            topReviewContentTV?.text = reviewsList[0].extract
            topReviewAuthorTV?.text = reviewsList[0].publicationName
            // Every review with advice overwrites the advice text, so the last one wins. The
            // wrapper is only ever made visible here and never hidden again.
            reviewsList.map { review ->
                if (!(review.advice == null)) {
                    adviceWrapper?.visibility = View.VISIBLE
                    adviceText?.text = review.advice
                }
            }
        }
        (viewAllButton as Button).setOnClickListener { openAllReviews() }
    }
}
