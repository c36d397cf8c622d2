/*
 * Holds the penalty terms Gson reads for a refundability entry: expiration date and time, penalty
 * description and type as strings, and a cost that may be null.
 */
package com.seltedex.android.hotels.data

import com.google.gson.annotations.SerializedName

data class RefunabilityData(
    @SerializedName("expiration_date")
    val expirationDate: String,
    @SerializedName("expiration_time")
    val expirationTime: String,
    @SerializedName("penalty_description")
    val penaltyDescription: String,
    @SerializedName("penalty_type")
    val penaltyType: String,
    @SerializedName("penalty_cost")
    val penaltyCost: Double?) {
}
