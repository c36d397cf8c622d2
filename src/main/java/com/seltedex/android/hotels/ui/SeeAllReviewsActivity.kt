/*
 * Lists expert reviews and user reviews in two RecyclerViews. Both lists arrive as JSON strings in
 * intent extras, under keys defined on ExpertReviewsView. Gson, called through
 * GsonInstrumentation, parses them into TripExpertReviews and SeltedexReviews. Each nested adapter
 * inflates one item layout per review and binds it by position, toggling optional parts on each
 * bind.
 */
package com.seltedex.android.hotels.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seltedex.android.BaseActivity
import com.seltedex.android.SeltedexApplication
import com.seltedex.android.R
import com.seltedex.android.hotels.data.SeltedexReview
import com.seltedex.android.hotels.data.SeltedexReviews
import com.seltedex.android.hotels.data.Review
import com.seltedex.android.hotels.data.TripExpertReviews
import com.newrelic.agent.android.instrumentation.GsonInstrumentation

import com.google.gson.Gson
import app.util.TimeFormatter
import app.hotels.booking.DateParser

class SeeAllReviewsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_see_all_reviews)
        setupActionBar()
        setTitle(R.string.label_reviews)
        setNavigationIconRes(R.drawable.ic_closethin)

        val expertReviewLV: RecyclerView = findViewById<View>(R.id.expert_reviews_lv) as RecyclerView
        val userReviewLV: RecyclerView = findViewById<View>(R.id.seltedex_reviews_lv) as RecyclerView
        val expertReviewsStr = intent.getStringExtra(ExpertReviewsView.expertReviewsKey)
        val userReviewsStr = intent.getStringExtra(ExpertReviewsView.seltedexReviewsKey)
        // Gson returns null for a null string, which is how a missing user-review extra leads to
        // the hidden section below.
        val expertReviews = GsonInstrumentation.fromJson(Gson(), expertReviewsStr, TripExpertReviews::class.java)
        val userReviews = GsonInstrumentation.fromJson(Gson(), userReviewsStr, SeltedexReviews::class.java)
        // The cast to a non-null List needs both content and reviews to be present; a null at
        // either step throws here.
        val fullExpertReviews: List<Review> = expertReviews.content?.reviews as List<Review>
        expertReviewLV.adapter = ExpertReviewsAdapter(this, fullExpertReviews)
        expertReviewLV.layoutManager = LinearLayoutManager(this)
        if (userReviews == null) {
            findViewById<View>(R.id.seltedex_reviews)?.visibility = View.GONE
        }
        else {
            // A null content list becomes empty, so the section stays visible but shows no rows.
            userReviewLV.adapter = UserReviewsAdapter(this, userReviews.content ?: listOf())
            userReviewLV.layoutManager = LinearLayoutManager(this)
        }
    }

    class ExpertReviewsAdapter(
            private val context: Context,
            private val reviews: List<Review>) : RecyclerView.Adapter<ExpertReviewsAdapter.ExpertReviewViewHolder>() {

        /**
         * The advice wrapper is set visible explicitly because holders are recycled, and a holder
         * may have been hidden for an earlier review without advice.
         */
        override fun onBindViewHolder(cellHolder: ExpertReviewViewHolder, position: Int) {
            val review: Review = reviews[position]
            cellHolder.authorView.text = review.publicationName
            cellHolder.reviewTextView.text = review.extract
            if (review.advice == null) {
                cellHolder.adviceWrapper.visibility = View.GONE
            }
            else {
                cellHolder.adviceWrapper.visibility = View.VISIBLE
                cellHolder.adviceView.text = review.advice
            }
        }

        override fun getItemCount(): Int {
            return reviews.size
        }

        /**
         * The parent supplies layout params, but attachToRoot is false because RecyclerView
         * attaches the item view itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpertReviewViewHolder {
            val view = LayoutInflater.from(context).inflate(
                R.layout.item_expert_review, parent, false)
            return ExpertReviewViewHolder(view)
        }

        /**
         * Child views are looked up once per holder, not on every bind.
         */
        class ExpertReviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val authorView: TextView = itemView.findViewById<View>(R.id.author) as TextView
            val reviewTextView: TextView = itemView.findViewById<View>(R.id.expert_review_text) as TextView
            val adviceView: TextView = itemView.findViewById<View>(R.id.advice) as TextView
            val adviceWrapper: LinearLayout = itemView.findViewById<View>(R.id.advice_wrapper) as LinearLayout
        }
    }

    class UserReviewsAdapter(
            private val context: Context,
            private val reviews: List<SeltedexReview>) : RecyclerView.Adapter<UserReviewsAdapter.UserReviewViewHolder>() {

        /**
         * created must be a non-null String or the cast throws. It is parsed and then shown
         * through TimeFormatter.formatRelativeTime, with the application instance as context.
         */
        override fun onBindViewHolder(cellHolder: UserReviewViewHolder, position: Int) {
            val review: SeltedexReview? = reviews[position]
            cellHolder.authorView.text = review?.author
            cellHolder.reviewTextView.text = review?.reviewText
            val date = DateParser.parseDate(review?.created as String)
            cellHolder.datePostedView.text = TimeFormatter.formatRelativeTime(
                date,
                SeltedexApplication.instance
            )

            // The badge is set in both branches because a recycled holder may still show the
            // previous review's state.
            if (review!!.recommended) {
                cellHolder.recommendedView.visibility = View.VISIBLE
            }
            else {
                cellHolder.recommendedView.visibility = View.GONE
            }
        }

        /**
         * One row per review in the list given to the constructor.
         */
        override fun getItemCount(): Int {
            return reviews.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserReviewViewHolder {
            val view = LayoutInflater.from(context).inflate(
                R.layout.item_seltedex_review, parent, false
            )
            return UserReviewViewHolder(view)
        }

        class UserReviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val authorView: TextView = itemView.findViewById<View>(R.id.author) as TextView
            val reviewTextView: TextView = itemView.findViewById<View>(R.id.seltedex_review_text) as TextView
            val recommendedView: LinearLayout = itemView.findViewById<View>(R.id.recommended) as LinearLayout
            val datePostedView: TextView = itemView.findViewById<View>(R.id.date_posted) as TextView
        }
    }
}
