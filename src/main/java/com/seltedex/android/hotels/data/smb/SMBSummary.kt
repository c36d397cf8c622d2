/*
 * Holds SMB summary flags that Gson deserializes from snake_case JSON keys.
 */
package com.seltedex.android.hotels.data.smb

import com.google.gson.annotations.SerializedName

data class SMBSummary(
    @SerializedName("has_easy_expense") val hasEasyExpense: Boolean,
    @SerializedName("smb_discount_percent") val smbDiscountPercent: Int,
)
