/*
 * Attaches an incoming BasicInfo to the cached hotels through the presenter, merges the result
 * with the presenter's hotels, and sends the combined list to the view.
 */
package app.hotels.results

import com.seltedex.android.hotels.data.BasicInfo
import com.seltedex.android.hotels.data.HotelV4
import io.reactivex.functions.Consumer

class BasicInfoConsumer (val presenter: HotelResultsPresenter, val cachedHotels: List<HotelV4>) : Consumer<BasicInfo> {
        override fun accept(info: BasicInfo?) {
            // Stays empty when info is null, leaving only the presenter's hotels.
            var basicInfoHotels: List<HotelV4> = mutableListOf()
            info?.let {
                val networkBasicInfo = presenter.attachHotelInfo(it, cachedHotels)
                basicInfoHotels = networkBasicInfo.filter { hotel ->
                    hotel.baseHotel != null && hotel.stays != null
                }
            }
            // union puts the attached hotels first and drops equal duplicates; presenter.hotels
            // must be non-null here.
            val list = basicInfoHotels.union(presenter.hotels!!).filter { hotel ->
                hotel.baseHotel != null && hotel.stays != null
            }
            presenter.view?.onHotelsUpdated(ArrayList(list), true, true)
            presenter.view?.onHotelsLoaded(presenter.searchId, ArrayList(list))
        }

    }
