/*
 * Draws a circular rating gauge: a gray ring as the track, with a colored arc over it whose sweep
 * grows with a progress value from 0 to 100. Each constructor calls initPaints, which creates the
 * bounds and both paints. onMeasure sizes the bounds, and setProgress stores the value, picks the
 * arc color and asks for a redraw through onDraw.
 */
package com.seltedex.android.hotels.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.seltedex.android.R

class CircleRatingView : View {

    private val strokeWidth = 18
    private var startAngle = 0
    private var useCenter = false
    private var viewContext: Context? = null
    private lateinit var bounds: RectF

    // Paints
    private lateinit var trackPaint: Paint
    private lateinit var progressPaint: Paint

    // Progress, between 0 and 100
    private var progress = 100

    constructor(context: Context) : super(context) {
        initPaints(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initPaints(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs,
            defStyle) {
        initPaints(context)
    }

    /**
     * Initializes all the corresponding paint objects.
     */
    private fun initPaints(context: Context) {
        viewContext = context
        bounds = RectF()
        // track paint
        trackPaint = Paint().apply {
            style = Paint.Style.STROKE
            // The qualified reference reads the view's field, since inside apply a bare
            // strokeWidth would mean the Paint's own property.
            strokeWidth = this@CircleRatingView.strokeWidth.toFloat()
            color = ContextCompat.getColor(context, R.color.grayBorder)
            isAntiAlias = true
        }

        // progress paint
        progressPaint = Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = this@CircleRatingView.strokeWidth.toFloat()
            isAntiAlias = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawOval(bounds, trackPaint)
        // The sweep is 360 times progress over 100, so a progress of 75 draws 270 degrees from
        // startAngle; useCenter false strokes only the arc, with no lines to the center.
        canvas.drawArc(bounds, startAngle.toFloat(), 360 * (progress / 100f), useCenter, progressPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val height = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val min = Math.min(width, height)
        // The bounds are a square sized by the smaller of width and height and inset by
        // strokeWidth on every side; for example, 200 wide by 150 high gives (18, 18, 132, 132).
        bounds.set(strokeWidth.toFloat(), strokeWidth.toFloat(), (min - strokeWidth).toFloat(),
                (min - strokeWidth).toFloat())
    }

    /**
     * Set progress to 100 to have a full circle.
     *
     * @param progress between 0 and 100
     */
    fun setProgress(progress: Int) {
        this.progress = progress
        updateProgressColor()
        // invalidate schedules onDraw, so the new sweep and color appear.
        invalidate()
    }

    /**
     * Changes the color of the circle, depending on the current progress.
     */
    private fun updateProgressColor() {
        val color: Int
        // The thresholds are strict: 81–100 is excellent, 61–80 good, 41–60 fair, and 40 or lower
        // poor, so exactly 80 maps to good.
        if (progress > 80) {
            color = ContextCompat.getColor(viewContext as Context, R.color.rating_excellent)
        } else if (progress > 60) {
            color = ContextCompat.getColor(viewContext as Context, R.color.rating_good)
        } else if (progress > 40) {
            color = ContextCompat.getColor(viewContext as Context, R.color.rating_fair)
        } else {
            color = ContextCompat.getColor(viewContext as Context, R.color.rating_poor)
        }
        progressPaint.color = color
    }
}
