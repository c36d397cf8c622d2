/*
 * Builds the intents that open hotel results and hotel detail pages, choosing the hybrid or legacy
 * screen from one experiment flag. Each public entry point logs the flag and delegates to a
 * private builder for each variant. The result builders fill the caller's intent and bundle in
 * place under fragment_name and fragment_extras. The detail builders create a new intent from a
 * deep-link Uri.
 */
package app.hybrid

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.Experiments
import app.hotel.helpers.SearchParser
import app.util.Logger
import com.seltedex.android.home.SearchHomeActivity
import com.seltedex.android.hotels.data.HotelSearch
import com.seltedex.android.hotels.ui.HotelInfoActivity
import com.seltedex.android.hotels.ui.HotelResultsFragment
import com.seltedex.android.hybrid_hotels.models.HybridHotelDetailSearch
import com.seltedex.android.hybrid_hotels.models.HybridHotelSearch
import com.seltedex.android.hybrid_hotels.views.HybridHotelResultsFragment

class HybridHotelHelper {
    companion object {
        private val TAG = "HybridHotelExperimentHelper"

        /**
         * The flag is read once on first use and then cached by lazy, so a change to the
         * experiment while the process runs does not switch variants.
         */
        private val isHybridHotelExperimentEnabled by lazy {
            Experiments.isHybridHotelEnabled()
        }

        /**
         * This changes and returns the same intent. The bundle gets the search under hotel_search
         * in both variants, converted to a HybridHotelSearch in the hybrid one.
         */
        fun putSearchExtras(intent: Intent, bundle: Bundle, hotelSearch: HotelSearch): Intent {
            Logger.log(TAG, "createHotelSearchResultIntent: isHybridHotelExperimentEnabled =  ${isHybridHotelExperimentEnabled}")

            if (isHybridHotelExperimentEnabled) {
                createHybridSearchResultIntent(intent, bundle, hotelSearch)
            } else {
                createLegacySearchResultIntent(intent, bundle, hotelSearch)
            }

            return intent
        }

        private fun createLegacySearchResultIntent(intent: Intent, extras: Bundle, search: HotelSearch): Intent {
            extras.putParcelable("hotel_search", search)
            intent.putExtra("fragment_name", HotelResultsFragment::class.java.name)
            intent.putExtra("fragment_extras", extras)

            return intent
        }

        private fun createHybridSearchResultIntent(intent: Intent, extras: Bundle, search: HotelSearch): Intent {
            extras.putParcelable("hotel_search", HybridHotelSearch.Companion().fromHotelSearch(search))
            intent.putExtra("fragment_name", HybridHotelResultsFragment::class.java.name)
            intent.putExtra("fragment_extras", extras)

            return intent
        }


        public fun buildHotelIntent(activity: Activity, uri: Uri): Intent {
            Logger.log(TAG, "createHotelDetailPageIntent: isHybridHotelExperimentEnabled = ${isHybridHotelExperimentEnabled}")

            if (isHybridHotelExperimentEnabled) {
                return createHybridDetailIntent(activity, uri)
            } else {
                return createLegacyDetailIntent(activity, uri)
            }
        }

        private fun createLegacyDetailIntent(activity: Activity, uri: Uri): Intent {
            // The hotel id is the Uri's second path segment, so /hotel/123 gives 123. A Uri with
            // fewer than two segments throws IndexOutOfBoundsException.
            val hotelId = uri.pathSegments[1]
            val search = SearchParser.parseSearch(uri)

            val intent = Intent(activity, HotelInfoActivity::class.java)
            intent.putExtra("HotelInfoFragment.EXTRA.HotelId", hotelId)
            intent.putExtra("HotelInfoFragment.EXTRA.SearchSpec", search)
            return intent
        }

        private fun createHybridDetailIntent(activity: Activity, uri: Uri): Intent {
            val search = HybridHotelDetailSearch.Companion().fromUri(uri)
            val arguments = Bundle()
            arguments.putParcelable("hotel_detail_search", search)

            // The hybrid detail page opens in SearchHomeActivity hosting the results fragment,
            // which gets the detail search under hotel_detail_search.
            val intent = Intent(activity, SearchHomeActivity::class.java)
            intent.putExtra("fragment_name", HybridHotelResultsFragment::class.java.name)
            intent.putExtra("fragment_extras", arguments)
            return intent
        }
    }
}
