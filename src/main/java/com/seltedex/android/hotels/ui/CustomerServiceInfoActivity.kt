/*
 * Shows room provider details from two intent extras, an optional price-guarantee text and a
 * provider name. onCreate inflates the layout, reads the extras into fields and then fills the
 * views from those fields, so that order matters.
 */
package com.seltedex.android.hotels.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.analytics.events.AnalyticsHelper
import com.seltedex.android.BaseActivity
import com.seltedex.android.R
import com.google.common.base.Strings

class CustomerServiceInfoActivity : BaseActivity() {

    private var priceGuaranteeText: String? = null
    private var providerName: String? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout for this activity
        setContentView(R.layout.fragment_customer_service_info)
        setupActionBar()
        // This must run before initViews, which only reads the fields set here; setContentView
        // above must come before any view lookup.
        readExtras()
        initViews()
        // The event is tracked only on first creation, not when the activity is recreated with
        // saved state, such as after a rotation.
        if (savedInstanceState == null) {
            AnalyticsHelper.Companion.trackEvent("hotels_providerdetail", null)
        }
    }

    private fun readExtras() {
        priceGuaranteeText = intent?.getStringExtra(priceGuaranteeKey)
        providerName = intent?.getStringExtra(providerNameKey)
    }

    fun initViews() {
        title = getString(R.string.label_room_provider_details)

        // A null or empty text hides the whole price-guarantee container.
        if (Strings.isNullOrEmpty(priceGuaranteeText)) {
            findViewById<View>(R.id.price_guarantee_container)?.visibility = View.GONE
        } else {
            findViewById<View>(R.id.price_guarantee_container)?.visibility = View.VISIBLE
            (findViewById<View>(R.id.price_guarantee_description) as TextView).text =
                    priceGuaranteeText
        }
        if (providerName != null) {
            (findViewById<View>(R.id.book_on_seltedex_description) as TextView)?.text =
                    getString(R.string.label_hotel_boh_description_label, providerName)
        }
    }
    /**
     * Callers use these extra names when they build the intent for this activity.
     */
    companion object {
        var priceGuaranteeKey: String = "extra_price_guarantee_text"
        var providerNameKey: String = "extra_provider_name"
    }
}
