package com.seltedex.android.hotels.data

import com.google.gson.annotations.SerializedName

/**
 * Amounts are Doubles in the currency named by currencyCode; keys must match the SerializedName names
 * exactly.
 */
data class ConvertedPrice (
        @field:SerializedName("average_nightly_rate")
        var averageNightlyRate : Double,

        @field:SerializedName("nightly_rate_total")
        var nightlyRateTotal : Double,

        @field:SerializedName("surcharge_total")
        var surchargeTotal : Double,

        @field:SerializedName("total")
        var total : Double,

        @field:SerializedName("subtotal")
        var subtotal : Double,

        @field:SerializedName("currency_code")
        var currencyCode : String)
