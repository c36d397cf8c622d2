/*
 * Handles each HotelResults batch: it stores the batch on the presenter, merges stays into the
 * presenter's hotels, then sorts and filters them for display. When the results are done, it asks
 * the presenter to load the extra properties along with stub hotels built from the same data.
 */
package app.hotels.results

import com.seltedex.android.hotels.data.HotelResults
import com.seltedex.android.hotels.data.HotelV4
import io.reactivex.functions.Consumer

class HotelResultsConsumer (private val presenter: HotelResultsPresenter) : Consumer<HotelResults> {
    override fun accept(results: HotelResults) {
        val stubHotels: List<HotelV4>?

        presenter.results = results

        // merge the stays into the results
        val airbnbMap = presenter.attachStaysToHotels(presenter.hotels!!, results)

        //sort the merged hotels
        val sortedHotels = airbnbMap?.sortedWith(StaysEcstasyComparator())
        stubHotels = presenter.buildAirbnbHotels(presenter.hotels!!, results)

        //keep only hotels that have both base data and stays
        val airbnbHotels = sortedHotels?.filter { hotel ->
            hotel.baseHotel != null && hotel.stays != null
        }

        //display results
        presenter.view?.let { view ->
            view.onHotelsUpdated(ArrayList(airbnbHotels), results.done, false)
        }

        // Runs only on the final batch, and is skipped if either list is null.
        if (results.done && airbnbHotels != null && stubHotels != null) {
            presenter.loadAirbnbHotels(results.getAirbnbAndHotwireProperties(), stubHotels)
        }

    }
}
