/*
 * Holds one hotel result: its base data, stay pricing and nearest points of interest. Its
 * properties derive prices and a discount from the stay, and the list extensions regroup results
 * by hotel id.
 */
package com.seltedex.android.hotels.data

data class HotelV4(
    var baseHotel: BaseHotel? = null,
    var stays: StaysV3? = null,
    var nearestPOIs: List<NearestPOI>? = null
) {

    /**
     * Built from the stay's price without tax and its currency, so stays must be set when this is
     * read.
     */
    val price: Price?
        get() = with(Price.sCurrenciesCache) {
            Price(
                stays?.priceNoTax as Double,
                (stays as StaysV3).currencyCode
            )
        }
    /**
     * When there is no non-sale price, this falls back to 0.0 in the stay's currency.
     */
    val oldPrice: Price?
        get() = if (stays?.nonSalePrice != null) {
            with(Price.sCurrenciesCache) {
                Price(
                    stays?.nonSalePrice?.toDouble() as Double,
                    (stays as StaysV3).currencyCode
                )
            }
        } else {
            with(Price.sCurrenciesCache) {
                Price(
                    0.0,
                    (stays as StaysV3).currencyCode
                )
            }
        }

    /**
     * Null when the stay, its offer or the discount is missing.
     */
    val SMBDiscount: Int?
        get() = stays?.smbOffer?.discount?.percent
}

fun ArrayList<HotelV4>.getBaseHotels() = map { it.baseHotel }.toCollection(ArrayList<BaseHotel?>())

/**
 * Each item needs a base hotel with an id. A repeated id keeps the last entry.
 */
fun List<HotelV4>.getIdToBaseHotelsAndPOIsMap() = hashMapOf<String, Pair<BaseHotel, List<NearestPOI>?>>().also{ map ->
    map{ map.put(it.baseHotel?.id as String, Pair(it.baseHotel!!, it.nearestPOIs)) }
}

fun List<HotelV4>.toHotelIdToPricesResponseMap() = hashMapOf<String, PricesResponse>().also { map ->
    map {
        // Hotels lacking a hotel id or a prices response are left out.
        if (it.stays?.hotelId != null && it.stays?.toPricesResponse() != null) {
            map[it.stays!!.hotelId!!] = it.stays?.toPricesResponse()!!
        }
    }
}
