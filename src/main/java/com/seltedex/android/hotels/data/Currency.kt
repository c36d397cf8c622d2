/*
 * Holds one currency's symbol, code, symbol length, Unicode symbol and an "after" flag, each bound
 * by Gson to the key in its annotation.
 */
package com.seltedex.android.hotels.data

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so Currency() works and absent keys stay null; all are private,
 * so outside code cannot read them by name.
 */
data class Currency(@field:SerializedName("symbol") private var mCurrencySymbol: String? = null,
                    @field:SerializedName("code") private var mCurrencyCode: String? = null,
                    @field:SerializedName("symbol_len") private var mCurrencySymbolLength: Int? = null,
                    @field:SerializedName("unicode_symbol") private var mUnicodeSymbol: String? = null,
                    @field:SerializedName("after") private var mCurrencySymbolAfterValue: Boolean? = null)
