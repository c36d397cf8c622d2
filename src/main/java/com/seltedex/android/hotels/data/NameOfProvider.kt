package com.seltedex.android.hotels.data

import com.google.gson.annotations.SerializedName

/**
 * Represents a booking source option.
 */
data class NameOfProvider(
    /**
     * Whether this provider is bookable through the API.
     */
    @SerializedName("api_bookable") val apiBookable: Boolean,

    /**
     * The provider's booking label.
     */
    @SerializedName("booking_label") val bookingLabel: String,

    /**
     * An identifier for the provider.
     */
    @SerializedName("provider_code") val providerCode: String,

    @SerializedName("direct") val direct: Boolean
)
