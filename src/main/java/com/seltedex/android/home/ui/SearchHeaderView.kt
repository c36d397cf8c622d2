/*
 * Collapsing search header that inflates its own layout and moves views between an expanded and a
 * condensed look as content scrolls. initView caches the child views and colors and registers a
 * global-layout listener; setCondensedHeaderView must be called before updateHeaderScroll can use
 * the condensed header. Each scroll position drives alpha, label and background colors, the top
 * spacer's height and the side spacers' widths, all derived from two fractions of the scroll
 * distance.
 */
package com.seltedex.android.home.ui

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import androidx.core.graphics.ColorUtils

import app.ViewIds
import app.trips.ui.SearchHeaderLayoutListener

import com.seltedex.android.R
import com.seltedex.android.util.AndroidUtils

import kotlin.math.max
import org.jetbrains.anko.dimen

class SearchHeaderView: RelativeLayout {

    var mContext: Context? = null

    var mLargeHeaderBackground: View? = null
    var mButtonsContainer: View? = null

    var mFlightButton: View? = null
    var mHotelButton: View? = null
    var mSearchChippy: View? = null

    var mTopMargin: View? = null
    var mLeftMargin: View? = null
    var mRightMargin: View? = null

    var mCondensedHeader: View? = null

    var mScrollView: NestedScrollView? = null

    private var scrollOffset = 0f

    private var navyColor = 0
    private var whiteColor = 0
    private var blueColor = 0

    /**
     * Raw pixels, added unconverted to the top spacer height.
     */
    private val topOffset = 68
    /**
     * This property initializer runs before the constructor body, so initView replaces it with the
     * dimension resource.
     */
    private var sideMargin = AndroidUtils.dpToPx(36).toInt()

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    fun setScrollOffset(offset: Float) {
        scrollOffset = offset
    }

    fun updateHeaderScroll(scrollY: Int) {
        // A fallback of 1 keeps the divisions below off zero when no condensed header is set.
        val condensedHeaderHeight = mCondensedHeader?.height ?: 1
        val anchoredDestination = mCondensedHeader?.findViewById<View>(R.id.search_anchored_container)
        val anchoredDestinationOffset: Float = anchoredDestination?.y ?: 0f

        val leftSpace = mCondensedHeader?.findViewById<View>(R.id.search_anchored_space_front)
        val leftSpaceWidth: Float = leftSpace?.width?.toFloat() ?: 0f

        // Fraction of the condensed header height scrolled, clamped to [0, 1]
        val translationRatio = Math.max(Math.min(scrollY, condensedHeaderHeight), 0) * 1f / condensedHeaderHeight
        //The number of pixels the scroll view can scroll, from top to bottom
        val maxScrollHeight = height - condensedHeaderHeight
        //The fraction we have currently scrolled down the view
        var percentScroll = Math.min(scrollY, maxScrollHeight) * 1f / maxScrollHeight

        //Gradually show the gradient view
        if (scrollY > 0) {
            // Nothing in this method hides the background again once it is shown.
            mLargeHeaderBackground?.visibility = View.VISIBLE
        }

        //scrollable view is under condensed header
        if (scrollY > (height - condensedHeaderHeight)) {
            // It becomes visible only when percentScroll has reached 1, so it appears at full
            // alpha.
            mCondensedHeader?.visibility = View.VISIBLE
        } else {
            mCondensedHeader?.visibility = View.INVISIBLE
        }

        mCondensedHeader?.alpha = percentScroll
        mLargeHeaderBackground?.alpha = percentScroll
        // Fades twice as fast as the header, reaching 0 at about 0.42: percentScroll 0.25 gives
        // alpha 0.4.
        mSearchChippy?.alpha = max(0f, 1 - (percentScroll * 2.4f))

        // Example: anchored y 20, scrollY 50, ratio 0.5, scrollOffset 10 gives 35, then a top
        // spacer of 35 - 10 + 68 = 93, never below 0.
        val item1Height = (anchoredDestinationOffset + scrollY) * translationRatio
        val offset = (item1Height - scrollOffset + topOffset).toInt()
        val availableHeaderHeight = max(0, offset)

        val searchTabParams = RelativeLayout.LayoutParams(0, availableHeaderHeight)
        mTopMargin?.layoutParams = searchTabParams

        // Interpolates from sideMargin to the condensed spacer's width: 48 and 120 at
        // percentScroll 0.5 give 84.
        val anchoredSize = (sideMargin + (leftSpaceWidth - sideMargin) * percentScroll).toInt()

        val leftParams = RelativeLayout.LayoutParams(
            anchoredSize,
            0
        )
        val rightParams = RelativeLayout.LayoutParams(
            anchoredSize,
            0)
        // The right spacer is pinned to the right edge while the left one stays at the default
        // left.
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)

        mLeftMargin?.layoutParams = leftParams
        mRightMargin?.layoutParams = rightParams

        // Labels blend from navy to white while the buttons container blends from white to blue.
        val newColor: Int = ColorUtils.blendARGB(navyColor, whiteColor, percentScroll)
        // The non-null assertion throws if the inflated layout lacks this label.
        findViewById<TextView>(ViewIds.header_flight_label)!!.setTextColor(newColor)
        findViewById<TextView>(ViewIds.header_flight_label)!!.compoundDrawables?.forEach { it?.setColorFilter(newColor, PorterDuff.Mode.SRC_ATOP)}
        findViewById<TextView>(ViewIds.header_hotel_label)!!.setTextColor(newColor)
        findViewById<TextView>(ViewIds.header_hotel_label)!!.compoundDrawables?.forEach { it?.setColorFilter(newColor, PorterDuff.Mode.SRC_ATOP)}
        findViewById<TextView>(ViewIds.header_car_label)!!.setTextColor(newColor)
        findViewById<TextView>(ViewIds.header_car_label)!!.compoundDrawables?.forEach { it?.setColorFilter(newColor, PorterDuff.Mode.SRC_ATOP)}

        mButtonsContainer?.setBackgroundColor(ColorUtils.blendARGB(whiteColor, blueColor, percentScroll))
    }

    fun setCondensedHeaderView(condensedHeaderView: View) {
        mCondensedHeader = condensedHeaderView.apply {
            val hotelSearchButtonContainer = findViewById<View>(R.id.ab_hotels_container)!!
            val layoutParams = (hotelSearchButtonContainer.layoutParams as LinearLayout.LayoutParams)
            // Truncates density before negating, so a density of 2.75 gives a -2 px margin.
            layoutParams.rightMargin = this@SearchHeaderView.resources.displayMetrics.density.toInt() * -1
            hotelSearchButtonContainer.layoutParams = layoutParams
            hotelSearchButtonContainer.setBackgroundResource(R.drawable.search_button_background_middle)

            findViewById<View>(R.id.ab_cars_container)!!.visibility = View.VISIBLE
            setUpLeftSpacerWidth()
        }
    }

    fun setScrollView(scrollView: NestedScrollView){
        mScrollView = scrollView
    }

    fun initView(context: Context) {
        mContext = context
        sideMargin = context.dimen(R.dimen.search_header_side_margin)

        // Must run before the lookups below, which search the inflated children.
        View.inflate(mContext, R.layout.stub_search_main_header, this)

        mLargeHeaderBackground = findViewById(R.id.largeHeaderBackground)
        mButtonsContainer = findViewById(R.id.buttons_container)

        mFlightButton = findViewById(R.id.header_flights_search)
        mHotelButton = findViewById(R.id.header_hotels_search)
        mSearchChippy = findViewById(R.id.search_chippy)

        mTopMargin = findViewById(R.id.top_margin)
        mLeftMargin = findViewById(R.id.left_margin)
        mRightMargin = findViewById(R.id.right_margin)

        (viewTreeObserver).addOnGlobalLayoutListener(SearchHeaderLayoutListener(this))

        navyColor = resources.getColor(R.color.hipNavy)
        whiteColor = resources.getColor(R.color.white)
        blueColor = resources.getColor(R.color.hipBlue)

        (findViewById<LinearLayout>(ViewIds.container_header_cars_search)!!).visibility = View.VISIBLE
    }

    // Looks up the spacers in the condensed header, not in this view
    private fun View.setUpLeftSpacerWidth() {
        val leftSearchItem = findViewById<View>(R.id.search_anchored_space_front)!!
        val rightSearchItem = findViewById<View>(R.id.search_anchored_space_back)!!
        (leftSearchItem.layoutParams as LinearLayout.LayoutParams).weight = 0.15f
        leftSearchItem.layoutParams = (leftSearchItem.layoutParams as LinearLayout.LayoutParams)
        // Both spacers get the same params object, so each ends up with weight 0.15 and shares
        // later changes to it.
        rightSearchItem.layoutParams = (leftSearchItem.layoutParams as LinearLayout.LayoutParams)
    }
}
