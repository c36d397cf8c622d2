package com.seltedex.android.hotels.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.seltedex.android.R
import com.seltedex.android.hotels.util.HotelAmenity
import com.seltedex.android.util.AndroidUtils
import com.google.common.base.Strings

/**
 * View that displays amenities in a grid, with [columns] columns.
 * The amenities are distributed horizontally and stretch to fill the
 * available space.
 *
 * @param amenities   the ordered set of amenities to display
 * @param columns   the # of amenities to display on a single line
 * @param maxAmenities  the maximum # of amenities to display
 */
class AmenitiesFeesView(
    private val context: Context?,
    private val amenities: ArrayList<HotelAmenity>?,
    private val columns: Int,
    private val maxAmenities: Int = 99,
    private val singleLine: Boolean = false,
) : LinearLayout(context) {

    init {
        layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT)
        // Rows are built once, in init, so the amenities are fixed when the view is constructed.
        buildRows()
    }

    /**
     * Constructs and inserts the individual amenity items into the view.
     */
    private fun buildRows() {
        // A null context or a null or empty list leaves the view with no rows.
        if (context == null || amenities == null || amenities.isEmpty()) {
            return
        }

        orientation = VERTICAL

        // Example: with 10 amenities, maxAmenities 6 and 4 columns, the rows hold 4 and then 2
        // items.
        val amenitiesSize = Math.min(amenities.size, maxAmenities)
        var i = 0
        // columns must be positive. With 0 or a negative value, i never reaches amenitiesSize and
        // the loop does not end.
        while (i < amenitiesSize) {
            val row = LinearLayout(context)
            row.orientation = HORIZONTAL
            row.layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT,
                    1.0f)

            row.minimumHeight = AndroidUtils.dpToPx(40).toInt()

            for (j in 0 until columns) {
                // This stops the last row early when the capped count is not a multiple of
                // columns.
                if ((i + j) >= amenitiesSize) {
                    break
                }

                val amenity = amenities[i + j]
                val item = LayoutInflater.from(context).inflate(R.layout.stub_amenities_fees_item,
                        row, false)

                val nameView = item.findViewById<View>(R.id.amenities_name) as TextView
                val feeView = item.findViewById<View>(R.id.amenities_fee) as TextView

                nameView.text = amenity.name
                (item.findViewById<View>(R.id.amenities_icon) as ImageView)
                        .setImageResource(amenity.resourceId)

                val fee = amenity.price
                if (!Strings.isNullOrEmpty(fee)) {
                    feeView.visibility = View.VISIBLE
                    feeView.text = fee
                }

                if (singleLine) {
                    nameView.maxLines = 1
                    nameView.ellipsize = TextUtils.TruncateAt.END
                    feeView.maxLines = 1
                    feeView.ellipsize = TextUtils.TruncateAt.END
                }

                row.addView(item)
            }

            if (row.childCount > 0) {
                addView(row)
            }

            i += columns
        }
    }
}
