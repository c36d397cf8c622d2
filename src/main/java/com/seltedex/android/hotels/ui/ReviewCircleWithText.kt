/*
 * Shows a progress value from 0 to 100 both on a CircleRatingView and as text divided by ten.
 * Every constructor inflates the layout and binds both child views through initViews. setProgress
 * depends on those views and throws through !! if they are missing.
 */
package com.seltedex.android.hotels.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.seltedex.android.R

class ReviewCircleWithText : FrameLayout {
    private var ratingTextView: TextView? = null
    private var circle: CircleRatingView? = null
    private val maxProgress     = 100
    private val emptyText       = "N/A"
    private val maxText         = "10"

    /**
     * Shows 100 as "10" and 0 as "N/A". Anything else is divided by ten, so 85 shows "8.5" and 70
     * shows "7.0".
     */
    private fun setProgressText(progress: Int) {
        val text = when (progress) {
            maxProgress -> maxText
            0           -> emptyText
            else        -> (progress/10.0).toString()
        }
        ratingTextView!!.text = text
    }

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initViews(context)
    }

    fun initViews(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.review_circle_with_text, this, true)
        ratingTextView = findViewById<View>(R.id.textRating) as TextView
        circle = findViewById<View>(R.id.circleRating) as CircleRatingView
    }

    fun setProgress(progress: Int) {
        circle!!.setProgress(progress)
        setProgressText(progress)
    }

    fun setRatingFromBasicReviewInfo(ratingInfo: Double) {
        // Progress runs from 0 to maxProgress
        val progress: Int = (ratingInfo*20).toInt()
        // toInt truncates toward zero: a rating of 4.27 gives 85.4, so the progress is 85, shown
        // as "8.5". A rating of 5 gives exactly 100, shown as "10".
        setProgress(progress)
    }
}
