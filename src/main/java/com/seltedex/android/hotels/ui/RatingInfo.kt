/*
 * Shows a score on a ten-point scale as a text label and as a colored pill that carries the score
 * text. Both setRating overloads round the score to one decimal and store it in lastScore. They
 * then look up the label and pill views and fill them through getRatingLabel, getPillText and
 * getPillDrawable, which use the same score bands. refresh replays lastScore through the Double
 * overload. The label view is only looked up inside setRating, so hideRatingText and
 * getReviewTextView see null until setRating has run once.
 */
package com.seltedex.android.hotels.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.seltedex.android.R
import com.seltedex.android.hotels.data.BasicReviewInfo

class RatingInfo(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.rating_info_layout, this)
    }

    private var ratingTextView: TextView? = null
    /**
     * The pills are loaded once, at construction. The context must be non-null despite the
     * nullable parameter: the cast and the !! throw on null while these fields are set.
     */
    private val greenPill                   = ContextCompat.getDrawable(context as Context, R.drawable.trustyou_pill_filling_green_rounded)
    private val darkGreenPill               = ContextCompat.getDrawable(context!!, R.drawable.trustyou_pill_filling_dark_green_rounded)
    private val yellowPill                  = ContextCompat.getDrawable(context!!, R.drawable.trustyou_pill_filling_yellow_rounded)
    private val redPill                     = ContextCompat.getDrawable(context!!, R.drawable.trustyou_pill_filling_red_rounded)
    private val grayPill                    = ContextCompat.getDrawable(context!!, R.drawable.trustyou_pill_filling_gray_rounded)
    private val poorLabel                   = "Poor"
    private val fairLabel                   = "Fair"
    private val goodLabel                   = "Good"
    private val excellentLabel              = "Excellent"
    private val naLabel                     = "n/a"
    private val noReviewsLabel              = "No reviews"

    fun hideRatingText() {
        ratingTextView?.visibility = View.GONE
    }

    /**
     * Bands include their upper bound: 4.0 is red, 4.1 yellow, 8.0 green and 8.1 dark green.
     * Exactly 0.0 is gray, as is anything above 10 or NaN, since every comparison fails for NaN.
     * Negative scores land in the red band.
     */
    fun getPillDrawable(scoreOnTenPoint: Double): Drawable? {
        return when {
            scoreOnTenPoint == 0.0  -> grayPill
            scoreOnTenPoint <=  4   -> redPill
            scoreOnTenPoint <=  6   -> yellowPill
            scoreOnTenPoint <=  8   -> greenPill
            scoreOnTenPoint <= 10   -> darkGreenPill
            else                    -> grayPill
        }
    }

    /**
     * Uses the same bands as getPillDrawable, so label and color always agree. Above 10 or NaN
     * gives naLabel, while exactly 0.0 gives noReviewsLabel.
     */
    fun getRatingLabel(scoreOnTenPoint: Double): String {
        return when {
            scoreOnTenPoint == 0.0  -> noReviewsLabel
            scoreOnTenPoint <=  4   -> poorLabel
            scoreOnTenPoint <=  6   -> fairLabel
            scoreOnTenPoint <=  8   -> goodLabel
            scoreOnTenPoint <= 10   -> excellentLabel
            else                    -> naLabel
        }
    }

    fun getReviewTextView(): TextView? {
        return ratingTextView
    }

    fun setRating(ratingInfo: BasicReviewInfo) {
        // Doubles the mean rating and rounds it to one decimal place
        val scoreOnTenPoint = Math.round(ratingInfo.meanRating * 2 * 10.0) / 10.0
        // For example, a mean of 4.27 doubles to 8.54 and rounds to 8.5, giving the label
        // Excellent, a dark green pill and the pill text "8.5".
        lastScore = scoreOnTenPoint
        // The label view is found here rather than in init, which is why it stays null until the
        // first setRating.
        ratingTextView = findViewById(R.id.review_rating_text)
        ratingTextView?.text = getRatingLabel(scoreOnTenPoint)
        // The view with this id must be a TextView, or the cast throws.
        val ratingPill = findViewById<View>(R.id.review_rating_pill) as TextView
        ratingPill.text = getPillText(scoreOnTenPoint)
        ratingPill.background = getPillDrawable(scoreOnTenPoint)
    }

    /**
     * 10.0 shows "10" instead of Double's "10.0". Other positive scores use toString, so 7.0 shows
     * "7.0". Zero or negative shows "N/A".
     */
    fun getPillText(scoreOnTenPoint: Double): String {
        return if (scoreOnTenPoint == 10.0) "10" else if (scoreOnTenPoint > 0) scoreOnTenPoint.toString() else "N/A"
    }

    /**
     * Takes a score already on the ten-point scale and only rounds it: 7.46 becomes 74.6, rounds
     * to 75, and ends as 7.5.
     */
    fun setRating(scoreOnTenPoint: Double) {
        val roundedScore = Math.round(scoreOnTenPoint * 10.0) / 10.0
        lastScore = roundedScore
        ratingTextView = findViewById(R.id.review_rating_text)
        ratingTextView?.text = getRatingLabel(roundedScore)
        val ratingPill = findViewById<View>(R.id.review_rating_pill) as TextView
        ratingPill.text = getPillText(roundedScore)
        ratingPill.background = getPillDrawable(roundedScore)
    }

    /** The last score shown by either setRating, on the ten-point scale. */
    private var lastScore = 0.0

    /** Draws the label and the pill again from the last score. */
    fun refresh() {
        // lastScore was already rounded to one decimal, so rounding it again leaves the shown
        // value unchanged.
        setRating(lastScore)
    }
}
