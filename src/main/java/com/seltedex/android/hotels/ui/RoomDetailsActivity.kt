/*
 * Shows one room's type, description, cancellation policy and check-in instructions, all read from
 * intent extras. onCreate must set the content view before readIntentExtras2 and initViews,
 * because initViews reads the fields that readIntentExtras2 fills. The select button hands this
 * activity to RoomDoneClickListener. getRoomResult exposes the room index that came in through the
 * extras.
 */
package com.seltedex.android.hotels.ui

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.seltedex.android.BaseActivity
import com.seltedex.android.R

import com.google.common.base.Strings
import app.hotels.booking.RoomDoneClickListener
import app.analytics.events.AnalyticsHelper

class RoomDetailsActivity : BaseActivity() {
    companion object {
        val requestCode = 280
        val roomIndexExtra = "extra_room_index"
        val roomTypeExtra = "extra_room_type"
        val roomDescriptionExtra = "extra_room_description_long"
        val cancellationPolicyExtra = "extra_room_cancellation_policy"
        val checkInInstructionsExtra = "extra_check_in_instructions"
        /** The chosen room's index, in the result intent. */
        val resultExtraKey = "extra_room_result"

        /**
         * Returns the index read from roomIndexExtra, which is 0 when the intent lacked it.
         */
        @JvmStatic
        fun getRoomResult(activity: RoomDetailsActivity): Int = activity.roomIndex
    }
    private var selectRoomButton: Button? = null
    var roomIndex: Int = 0
    private var roomType: String? = null
    private var roomDescription: String? = null
    private var cancellationPolicy: String? = null
    private var checkInInstructions: String? = null

    fun readIntentExtras2() {
        // A missing intent or extra leaves the index at 0 and each text field null.
        roomIndex = intent?.getIntExtra(roomIndexExtra, 0)?: 0
        roomType = intent?.getStringExtra(roomTypeExtra)
        roomDescription = intent?.getStringExtra(roomDescriptionExtra)
        cancellationPolicy = intent?.getStringExtra(cancellationPolicyExtra)
        checkInInstructions = intent?.getStringExtra(checkInInstructionsExtra)
    }

    fun initViews() {
        title = getString(R.string.label_room_details)
        selectRoomButton = findViewById<View>(R.id.hotel_booking_select_room_button) as Button
        val roomTypeTV: TextView = findViewById<View>(R.id.room_type_name) as TextView
        roomTypeTV.text = roomType
        // The description and check-in views are hidden when Strings.isNullOrEmpty returns true for their text. The
        // cancellation policy is always shown.
        if (Strings.isNullOrEmpty(roomDescription)) {
            findViewById<View>(R.id.room_desc_long)?.visibility = View.GONE
        } else {
            val roomDescriptionTV: TextView = findViewById<View>(R.id.room_desc_long) as TextView
            // Html.fromHtml renders markup in the extra as styled text rather than showing the raw
            // tags.
            roomDescriptionTV.text = Html.fromHtml(roomDescription)
        }
        val cancellationPolicyTV: TextView = findViewById<View>(R.id.room_cancellation_policy) as TextView
        cancellationPolicyTV.text = Html.fromHtml(cancellationPolicy)
        if (Strings.isNullOrEmpty(checkInInstructions)) {
            findViewById<View>(R.id.room_checkin_instructions)?.visibility = View.GONE
        } else {
            val checkInInstructionsTV: TextView = findViewById<View>(R.id.room_checkin_instructions) as TextView
            checkInInstructionsTV.text = Html.fromHtml(checkInInstructions)
        }
        // The listener receives this activity, which lets it reach roomIndex through
        // getRoomResult.
        selectRoomButton?.setOnClickListener(RoomDoneClickListener(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_hotel_boh_room_details)
        setupActionBar()
        readIntentExtras2()
        initViews()
        // savedInstanceState is null only on first creation, so recreating the activity, for
        // example on rotation, does not send the event again.
        if (savedInstanceState == null) {
            AnalyticsHelper.Companion.trackEvent("hotels_inappbookingoptiondetail", null)
        }
    }
}
