package com.seltedex.android.hotels.data

import com.google.gson.annotations.SerializedName

/**
 * Each field is bound to the snake_case key named in its SerializedName annotation, so renaming a property is
 * safe but changing a key string breaks mapping. Every property is non-null with no default, so a
 * payload missing a key leaves that field unset by the constructor. Only last4 of the card number
 * is held; expMonth and expYear are plain Ints.
 */
data class CardInfo (@field:SerializedName("address_line2") var addressLine2: String,
                     @field:SerializedName("phone_number") var phoneNumber: String,
                     @field:SerializedName("address_city") var addressCity: String,
                     @field:SerializedName("address_line1") var addressLine1: String,
                     @field:SerializedName("user_id") var userId: String,
                     @field:SerializedName("created") var created: String,
                     @field:SerializedName("default") var _default: Boolean,
                     @field:SerializedName("address_country") var addressCountry: String,
                     @field:SerializedName("label") var label: String,
                     @field:SerializedName("lname") var lname: String,
                     @field:SerializedName("last4") var last4: String,
                     @field:SerializedName("last_modified") var lastModified: String,
                     @field:SerializedName("exp_month") var expMonth: Int,
                     @field:SerializedName("fname") var fname: String,
                     @field:SerializedName("address_state") var addressState: String,
                     @field:SerializedName("exp_year") var expYear: Int,
                     @field:SerializedName("type") var type: String,
                     @field:SerializedName("id") var id: String,
                     @field:SerializedName("address_zip") var addressZip: String)
