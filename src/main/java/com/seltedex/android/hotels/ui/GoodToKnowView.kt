/*
 * Renders a hotel's practical details: check-in and check-out times, room count, hotel type,
 * smoking policy, fees and accepted payment cards. The view fields stay null until bindGoodToKnows
 * looks them up by id, so renderFees and renderPayments only change the screen when called after
 * that lookup. Fees become text rows in the required or optional container. Each accepted card
 * becomes an ImageView whose icon Picasso loads from a URL built from the card's asset name.
 */
package com.seltedex.android.hotels.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.UrlConstants
import app.hotels.booking.displayOrDefault
import androidx.appcompat.view.ContextThemeWrapper
import com.seltedex.android.R
import com.seltedex.android.hotels.data.GoodToKnows
import com.squareup.picasso.Picasso
import org.joda.time.format.DateTimeFormat

class GoodToKnowView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    /**
     * Holds the last data passed to bindGoodToKnows; the methods of this class do not read it
     * again.
     */
    internal var mGoodToKnows: GoodToKnows? = null

    internal var noFees: TextView? = null

    internal var requiredFeesContainer: LinearLayout? = null
    internal var optionalFeesContainer: LinearLayout? = null
    internal var requiredFees: LinearLayout? = null
    internal var optionalFees: LinearLayout? = null

    internal var checkIn: TextView? = null
    internal var checkOut: TextView? = null
    internal var numRooms: TextView? = null
    internal var hotelType: TextView? = null
    internal var smoking: TextView? = null

    internal var payment: LinearLayout? = null
    internal var paymentTitle: TextView? = null;

    /**
     * Maps card names from the payment data to the asset name used in the icon URL, e.g. "Visa"
     * gives baseUrl followed by /static/mobile/payment/visa2x.png.
     */
    val paymentMethodsToAssets = hashMapOf(
            "American Express" to "amex",
            "Discover" to "discover",
            "Diners Club" to "dinersclub",
            "MasterCard" to "mastercard",
            "Visa" to "visa"
    )

    fun renderTime(view: TextView, rawTimestamp: String?) {
        // An empty value or the literal string "null" shows N/A instead of being parsed.
        if (rawTimestamp.isNullOrEmpty() || rawTimestamp == "null") {
            view.text = resources.getText(R.string.n_a)
        } else {
            val inFormatter = DateTimeFormat.forPattern("HH:mm")
            val outFormatter = DateTimeFormat.forPattern("h a")
            // A 24-hour time becomes the hour with a day-period marker, e.g. "14:00" shows as "2
            // PM"; minutes are dropped, so "14:30" also shows "2 PM".
            val localtime = inFormatter.parseLocalTime(rawTimestamp)
            view.text = outFormatter.print(localtime)
        }
    }

    fun bindGoodToKnows(goodToKnows: GoodToKnows) {
        mGoodToKnows = goodToKnows

        // Child views are resolved again on every bind, so the render calls below must come after
        // these assignments.
        checkIn = findViewById(R.id.check_in)
        checkOut = findViewById(R.id.check_out)
        numRooms = findViewById(R.id.num_rooms)
        hotelType = findViewById(R.id.hotel_type)
        smoking = findViewById(R.id.smoking)
        payment = findViewById(R.id.payment)
        paymentTitle = findViewById(R.id.payment_methods_title)

        noFees = findViewById(R.id.no_fees)
        requiredFeesContainer = findViewById(R.id.required_fees_container)
        optionalFeesContainer = findViewById(R.id.optional_fees_container)
        requiredFees = findViewById(R.id.required_fees)
        optionalFees = findViewById(R.id.optional_fees)

        renderTime(checkIn!!, goodToKnows.checkInTime)
        renderTime(checkOut!!, goodToKnows.checkOutTime)
        numRooms?.text = goodToKnows.numRooms.toString().displayOrDefault()
        // A null hotel type passes null to displayOrDefault, which decides what is shown.
        hotelType?.text = goodToKnows.hotelType?.let { it.replaceFirstChar { c -> c.uppercaseChar() } }.displayOrDefault()
        smoking?.text = goodToKnows.smoking.displayOrDefault()
        renderFees(goodToKnows)
        renderPayments(goodToKnows)
    }

    fun renderFees(gtk: GoodToKnows?) {
        val fees = gtk?.fees

        // Fails when no fee data is present
        if (fees?.required?.isNotEmpty() as Boolean) {
            requiredFeesContainer?.visibility = View.VISIBLE
            addFeeRows(fees.required, requiredFees)
        } else {
            requiredFeesContainer?.visibility = View.GONE
        }

        // Past the check above, fees is known to be non-null, which lets fees.optional be read
        // without a safe call.
        if (fees.optional.isNotEmpty()) {
            optionalFeesContainer?.visibility = View.VISIBLE
            addFeeRows(fees.optional, optionalFees)
        } else {
            optionalFeesContainer?.visibility = View.GONE
        }

        // The no-fees message appears only when both lists are empty, e.g. two required fees and
        // no optional ones hide it.
        if (fees.optional.isEmpty() && fees.required.isEmpty()) {
            noFees?.visibility = View.VISIBLE
        } else {
            noFees?.visibility = View.GONE
        }
    }

    fun renderPayments(gtk: GoodToKnows?) {
        val paymentCards = gtk?.acceptedPayments?.paymentCards
        // Fails when no payment data is present
        if (paymentCards?.isEmpty() as Boolean) {
            // An empty card list only changes the title to N/A; the mapping below then yields no
            // URLs, so no icons are added.
            paymentTitle?.text = resources.getText(R.string.n_a)
        }

        val paymentDrawables = paymentCards.map {
            UrlConstants.baseUrl +
                    String.format("/static/mobile/payment/%1\$s2x.png",
                            paymentMethodsToAssets[it])
        }

        paymentDrawables.forEachIndexed { index: Int, s: String ->
            val iconView = ImageView(context)

            // Icons get no left margin; the other sides use the icon padding
            val leftMargin = 0
            val rightMargin = resources.getDimension(R.dimen.payment_icon_padding).toInt()
            val topMargin = rightMargin
            val bottomMargin = rightMargin

            val iconSize = (resources.getDimension(R.dimen.payment_icon_dimen)).toInt()
            val layoutParams = LinearLayout.LayoutParams(iconSize, iconSize)

            layoutParams.leftMargin = leftMargin
            layoutParams.rightMargin = rightMargin
            layoutParams.topMargin = topMargin
            layoutParams.bottomMargin = bottomMargin

            iconView.layoutParams = layoutParams
            // Picasso loads the image in the background and sets it on the view when it arrives,
            // so an icon can appear after the layout is drawn.
            Picasso.with(context).load(s).into(iconView)
            payment?.addView(iconView)
        }
    }

    /**
     * Adds a row for each fee that the container does not show yet
     */
    @SuppressLint("RestrictedApi")
    fun addFeeRows(fees: HashMap<String, String>, container: LinearLayout?) {
        fees.entries.forEachIndexed { index: Int, entry: MutableMap.MutableEntry<String, String> ->

            if (container?.findViewWithTag<View>(entry) == null) {
                val feeRow =
                        TextView(ContextThemeWrapper(context, R.style.GoodToKnowSmallText))

                feeRow.setTextColor(
                        androidx.core.content.ContextCompat.getColor(context, R.color.lightTextTitleBlueGray))
                // Key and value are joined by ten dots, e.g. Parking and $10 give
                // "Parking..........$10".
                val typesetText = entry.key + ".........." + entry.value
                feeRow.text = typesetText
                feeRow.tag = entry
                container?.addView(feeRow)
            }
        }
    }
}
