/*
 * Wraps one provider name, which Gson fills from the name_of_provider field.
 */
package com.seltedex.android.hotels.data

import com.google.gson.annotations.SerializedName

data class Providers(@SerializedName("name_of_provider") val nameOfProvider: NameOfProvider)
