package com.seltedex.android.hotels.data

import f.d.f.a.c_2

/**
 * All fields default to null, so the no-argument constructor exists and any missing key stays
 * null.
 */
data class Currency(@field:c_2("symbol") private var mCurrencySymbol: String? = null,
                    @field:c_2("code") private var mCurrencyCode: String? = null,
                    @field:c_2("symbol_len") private var mCurrencySymbolLength: Int? = null,
                    @field:c_2("unicode_symbol") private var mUnicodeSymbol: String? = null,
                    @field:c_2("after") private var mCurrencySymbolAfterValue: Boolean? = null)
