package com.seltedex.android.hotels.data

import f.d.f.a.c_2

/**
 * Amounts are Doubles in the currency named by currencyCode; keys must match the c_2 names
 * exactly.
 */
data class ConvertedPrice (
        @field:c_2("average_nightly_rate")
        var averageNightlyRate : Double,

        @field:c_2("nightly_rate_total")
        var nightlyRateTotal : Double,

        @field:c_2("surcharge_total")
        var surchargeTotal : Double,

        @field:c_2("total")
        var total : Double,

        @field:c_2("subtotal")
        var subtotal : Double,

        @field:c_2("currency_code")
        var currencyCode : String)
