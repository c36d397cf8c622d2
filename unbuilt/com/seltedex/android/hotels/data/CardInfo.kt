package com.seltedex.android.hotels.data

import f.d.f.a.c_2

/**
 * Each field is bound to the snake_case key named in its c_2 annotation, so renaming a property is
 * safe but changing a key string breaks mapping. Every property is non-null with no default, so a
 * payload missing a key leaves that field unset by the constructor. Only last4 of the card number
 * is held; expMonth and expYear are plain Ints.
 */
data class CardInfo (@field:c_2("address_line2") var addressLine2: String,
                     @field:c_2("phone_number") var phoneNumber: String,
                     @field:c_2("address_city") var addressCity: String,
                     @field:c_2("address_line1") var addressLine1: String,
                     @field:c_2("user_id") var userId: String,
                     @field:c_2("created") var created: String,
                     @field:c_2("default") var _default: Boolean,
                     @field:c_2("address_country") var addressCountry: String,
                     @field:c_2("label") var label: String,
                     @field:c_2("lname") var lname: String,
                     @field:c_2("last4") var last4: String,
                     @field:c_2("last_modified") var lastModified: String,
                     @field:c_2("exp_month") var expMonth: Int,
                     @field:c_2("fname") var fname: String,
                     @field:c_2("address_state") var addressState: String,
                     @field:c_2("exp_year") var expYear: Int,
                     @field:c_2("type") var type: String,
                     @field:c_2("id") var id: String,
                     @field:c_2("address_zip") var addressZip: String)
