/*
 * Returns "N/A" for null or empty text, otherwise the text unchanged.
 */
package app.hotels.booking

fun String?.displayOrDefault() = orNotAvailable(this)

fun orNotAvailable(text: String?): String = if (text.isNullOrEmpty()) "N/A" else text!!
