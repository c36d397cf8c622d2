/*
 * Displays a hotel notice passed as an HTML string in the launching intent, rendering it into a
 * single text view.
 */
package com.seltedex.android.hotels.ui

import android.os.Bundle
import android.text.Html
import android.widget.TextView
import com.seltedex.android.BaseActivity
import com.seltedex.android.R

class HotelNoticesActivity : BaseActivity() {
    companion object {
        var extraMessageKey = "extra_message"
    }

    var messageText: String? = null

    fun loadMessage() {
        var intent = intent
        messageText = intent?.getStringExtra(extraMessageKey)
    }

    fun initViews() {
        setTitle(getString(R.string.label_hotel_notices_boh))
        // loadMessage must run first; when it found no extra, a bold placeholder is shown, and
        // Html.fromHtml turns the B tags into bold text.
        if (messageText == null) {
            messageText = "<B>No Hotel notice to show</B>"
        }
        findViewById<TextView>(R.id.message)!!.text = Html.fromHtml(messageText)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_hotel_boh_notices)

        setupActionBar()
        loadMessage()
        initViews()
    }
}
