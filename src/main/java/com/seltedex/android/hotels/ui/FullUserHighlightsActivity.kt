/*
 * Shows a full-screen summary of guest reviews built only from the launching intent's extras: an
 * overall score with subtitle, up to two badges, and a list of review categories. onCreate sets
 * the layout and action bar before initViews, because every bind step looks up views in that
 * layout. initViews hands the same extras Bundle to three binders in turn. The category binder
 * appends a header and then that category's sentiment rows to one container, so headers and rows
 * interleave in list order.
 */
package com.seltedex.android.hotels.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.seltedex.android.BaseActivity
import com.seltedex.android.R
import com.seltedex.android.hotels.data.Badge
import com.seltedex.android.hotels.data.TrustYouCategory
import com.seltedex.android.hotels.data.TrustYouGoodToKnow

class FullUserHighlightsActivity : BaseActivity() {
    /**
     * Keys under which the binders read values from the intent extras; whatever starts this screen
     * must put its values under the same strings.
     */
    companion object {
        var overallRatingKey: String = "overall_user_rating"
        var ratingSubtextKey: String = "overall_rating_subtext"
        var highlightCategoryKey: String = "highlight_category"
        var badgeListKey: String = "badge_list"
    }

    fun renderBadges(args: Bundle?) {
        var badges = args?.getParcelableArrayList<Badge>(badgeListKey)
        // No badges, whether the key is missing or the list is empty, hides the whole row. Only
        // the first two entries are shown and any further badges are ignored.
        if (badges.isNullOrEmpty()) {
            findViewById<View>(R.id.hotel_badge_row)!!.visibility = View.GONE
            return
        }

        var leftBadgeView = findViewById<View>(R.id.hotel_badge_left)
        var rightBadgeView = findViewById<View>(R.id.hotel_badge_right)

        val leftBadge = badges[0]
        val badgeTitleId = R.id.hotel_badge_title
        leftBadgeView.findViewById<TextView>(badgeTitleId)!!.text = leftBadge.badgeTitle
        leftBadgeView.findViewById<TextView>(R.id.hotel_badge_subtitle)!!
                .text = leftBadge.badgeType

        // With exactly one badge the right slot becomes INVISIBLE rather than GONE, so it keeps
        // its space and the left badge stays in place.
        if (badges.size <= 1) {
            rightBadgeView.visibility = View.INVISIBLE
            return
        }

        val rightBadge = badges[1]
        rightBadgeView.findViewById<TextView>(badgeTitleId)!!.text = rightBadge.badgeTitle
        rightBadgeView.findViewById<TextView>(R.id.hotel_badge_subtitle)!!
                .text = rightBadge.badgeType
    }

    fun bindOverallRating(args: Bundle?) {
        if (args == null) {
            return
        }

        var reviewView = findViewById<ReviewCircleWithText>(R.id.hotel_overall_review)
        // A missing rating key yields 0.0 from getDouble, and a missing subtext sets null, shown
        // as empty text.
        reviewView.setRatingFromBasicReviewInfo(args.getDouble(overallRatingKey))
        findViewById<TextView>(R.id.hotel_review_subtitle)!!.text = args.getString(ratingSubtextKey)
    }

    fun initViews() {
        var intent = intent
        val highlights = intent.extras

        val highlightContainer = findViewById<LinearLayout>(R.id.hotel_highlights_container)

        bindOverallRating(highlights)
        renderBadges(highlights)
        addHighlightCategories(highlightContainer, highlights)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hotel_full_highlights)

        setupActionBar()
        setTitle(R.string.label_hotel_user_highlights)
        setNavigationIconRes(R.drawable.ic_closethin)
        initViews()
    }

    fun addHighlightCategories(container: ViewGroup?, highlights: Bundle?) {
        if (highlights == null || container == null) {
            return
        }

        val highlightList = highlights.getParcelableArrayList<TrustYouCategory>(
                highlightCategoryKey)

        var inflator = LayoutInflater.from(this)

        highlightList?.forEach {
            val categoryHeader = inflator.inflate(R.layout.stub_user_highlight_header, container,
                    false)
            // Category scores are divided by ten for the rating view, e.g. a score of 85 becomes
            // 8.5.
            val score = it.score / 10.0

            val ratingInflator = categoryHeader.findViewById<RatingInfo>(R.id.rating)
            ratingInflator.setRating(score)
            ratingInflator.refresh()
            categoryHeader.findViewById<TextView>(R.id.title)!!.text = it.name


            // The label is copied from the rating view's review text only after setRating and
            // refresh have run with the new score; a null text view leaves the label empty.
            categoryHeader.findViewById<TextView>(R.id.rating_label)!!.text = ratingInflator
                    .getReviewTextView()?.text

            container.addView(categoryHeader)

            // Rows go in straight after their header, so each category's sentiments sit beneath it
            // in the shared container.
            addSentimentRows(inflator, container, it.summarySentimentList)
        }
    }

    fun addSentimentRows(inflator: LayoutInflater, container: ViewGroup,
                         sentimentRows: List<TrustYouGoodToKnow>) {
        for (row in sentimentRows) {
            val sentimentRow = inflator.inflate(R.layout.stub_hotel_details_summary_sentiment,
                    container, false)

            val sentimentView = sentimentRow.findViewById<ImageView>(R.id.sentiment_imageview)
            // Any sentiment other than these three leaves the image view as the layout defines it.
            when (row.sentiment) {
                TrustYouCategory.Sentiment.POSITIVE -> {
                    sentimentView.setImageResource(R.drawable.ic_checkmark)
                }

                TrustYouCategory.Sentiment.NEUTRAL -> {
                    sentimentView.setImageResource(R.drawable.ic_minus_red)
                }

                TrustYouCategory.Sentiment.NEGATIVE -> {
                    sentimentView.setImageResource(R.drawable.ic_cross)
                }

                else -> {
                }
            }

            val textView = sentimentRow.findViewById<TextView>(R.id.sentiment_textview)
            textView.text = row.text

            container.addView(sentimentRow)
        }
    }
}
